/*
 * Tests how ResponseParser fills the shared PromotionData singleton and how the entity classes
 * read JSON. It covers parsing the served promotion.json stub, defaults for missing or mistyped
 * keys, keeping a section the response leaves out, and reset. Each test starts from reset, and
 * afterwards the static log level is set back to DEBUG.
 */
package com.lorritia.promotion.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorritia.common.log.LogLevel;
import com.lorritia.common.log.LogUtil;
import com.lorritia.promotion.parser.ResponseParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PromotionDataTest {
	private final PromotionData data = PromotionData.getInstance();

	@Before
	public void setUp() {
		data.reset();
	}

	@After
	public void tearDown() {
		LogUtil.logLevel = LogLevel.DEBUG;
	}

	private void parseServed() throws Exception {
		// The path is resolved against the tests' working directory; parse stores each part in the
		// singleton rather than returning it.
		ResponseParser.getInstance().parse(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/promotion/promotion.json")), "UTF-8")));
	}

	@Test
	public void parseFillsEveryPartAndResetClearsIt() throws Exception {
		parseServed();
		assertTrue(data.getStatusMessage().isSuccess());
		assertTrue(data.getBaseEntity().isPromotionEnable());
		assertEquals(AdType.WALL, data.getBaseEntity().getPromotionType());
		assertEquals(3, data.getWallList().size());
		WallEntity wall = (WallEntity) data.getWallList().get(0);
		assertEquals("Sunset Camera", wall.getTitle());
		assertEquals("market://details?id=com.lorritia.sunsetcamera", wall.getTargetLink());
		assertEquals("com.lorritia.sunsetcamera", wall.getAppId());
		BigAdsEntity bigAds = (BigAdsEntity) data.getBigAdsList().get(0);
		assertEquals("http://127.0.0.1:18437/icon_1.png", bigAds.getFeatureGraphicLink());
		assertEquals(Arrays.asList("http://127.0.0.1:18437/icon_1.png", "http://127.0.0.1:18437/icon_2.png"), bigAds.getScreenShotLinks());
		assertTrue(data.hasBigAds());
		assertTrue(data.getBigAdsList().contains(data.pickRandomBigAds()));

		// The data is marked loaded first, so that reset can be seen to clear the flag as well.
		data.setLoaded(true);
		data.reset();
		assertFalse(data.isLoaded());
		assertFalse(data.hasBigAds());
		assertNull(data.pickRandomBigAds());
		assertEquals(0, data.getStatusMessage().getCode());
		assertFalse(data.getStatusMessage().isSuccess());
		assertFalse(data.getBaseEntity().isPromotionEnable());
		assertTrue(data.getWallList().isEmpty());
	}

	@Test
	public void omittedKeysKeepDefaults() throws Exception {
		// Missing keys give null in WallEntity, but BigAdsEntity falls back to an empty link and
		// an empty screenshot list.
		WallEntity wall = WallEntity.parse(new JSONObject());
		assertNull(wall.getTitle());
		assertNull(wall.getIconLink());
		BigAdsEntity bigAds = BigAdsEntity.parse(new JSONObject("{\"title\": \"t\"}"));
		assertEquals("t", bigAds.getTitle());
		assertEquals("", bigAds.getTargetLink());
		assertTrue(bigAds.getScreenShotLinks().isEmpty());
		// A non-numeric enable reads as disabled, and a missing ad_type reads as WALL.
		BaseEntity base = BaseEntity.parse(new JSONObject("{\"enable\": \"yes\"}"));
		assertFalse(base.isPromotionEnable());
		assertEquals(AdType.WALL, base.getPromotionType());
		assertEquals(AdType.BIGADS, BaseEntity.parse(new JSONObject("{\"ad_type\": \"bigads\"}")).getPromotionType());
		Locale locale = Locale.getDefault();
		// Turkish upper-casing turns the i of "bigads" into a dotted capital I. This check
		// therefore shows that ad_type matching does not depend on the default locale, and the
		// finally block restores the locale for later tests.
		Locale.setDefault(new Locale("tr", "TR"));
		try {
			assertEquals(AdType.BIGADS, BaseEntity.parse(new JSONObject("{\"ad_type\": \"bigads\"}")).getPromotionType());
		} finally {
			Locale.setDefault(locale);
		}
		// A non-numeric code reads as 0, and a null object parses to null.
		assertEquals(0, StatusMessage.parse(new JSONObject("{\"code\": \"x\"}")).getCode());
		assertNull(StatusMessage.parse(null));
	}

	@Test
	public void sectionOfWrongTypeReadsAsDefault() throws Exception {
		parseServed();
		// Sections present with the wrong JSON type are reset to defaults. The status, absent from
		// this response, keeps its value from the first parse.
		ResponseParser.getInstance().parse(new JSONObject("{\"base\": [], \"wall\": {}, \"bigads\": \"none\"}"));
		assertFalse(data.getBaseEntity().isPromotionEnable());
		assertTrue(data.getWallList().isEmpty());
		assertFalse(data.hasBigAds());
		assertTrue("the status is kept", data.getStatusMessage().isSuccess());
	}

	@Test
	public void toStringLogsEachPartOnlyUnderDebug() throws Exception {
		parseServed();
		ShadowLog.clear();
		// Under PUBLISH, toString returns an empty string and writes nothing to the log.
		LogUtil.logLevel = LogLevel.PUBLISH;
		assertEquals("", data.toString());
		assertTrue(ShadowLog.getLogsForTag("PromotionData").isEmpty());

		LogUtil.logLevel = LogLevel.DEBUG;
		// Under DEBUG, each part is logged as its own entry under the PromotionData tag.
		data.toString();
		// status, base, three wall entries and two big ads
		assertEquals(7, ShadowLog.getLogsForTag("PromotionData").size());
	}
}
