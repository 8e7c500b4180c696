package com.lorritia.promotion.model;

// Holds the PromotionData singleton; it is created when this class is first initialized.
class DataHolder {
    /**
     * The JVM runs this initializer once, even when the first calls are concurrent.
     */
    public static PromotionData instance = new PromotionData();
}
