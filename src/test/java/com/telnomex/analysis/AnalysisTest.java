/*
 * Checks the Analysis entry points end to end against the shared TrieColl: adding a company,
 * reading a company name from card text, finding companies with their sentiment, and finding and
 * adding keywords. Each test adds companies of its own, since the singleton and its files persist
 * between tests.
 */
package com.telnomex.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.telnomex.category.CategoryModel;
import com.telnomex.trieColl.TrieColl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * Runs in a fresh copy of analysisData (the build's test-run folder), with companies of its own.
 */
public class AnalysisTest {

	/**
	 * Card text whose company line holds only a short name, so it resolves only once the full name
	 * is added.
	 */
	private static final String CARD = "0ample }0\r\n公司名称:中科点击\r\n李明CEO 创始人 .\r\n手机：13000000000\r\n地址：北京市示例区示例大街示例中心A座10 层";

	/**
	 * Asserts success and casts result to the company-to-category map built by FinderCompany.
	 */
	private static Map<String, CategoryModel> companies(String title, String content) {
		JSONObject json = Analysis.getCompany(title, content);
		assertTrue(json.getBooleanValue("status"));
		return (Map<String, CategoryModel>) json.get("result");
	}

	@Test
	public void getCompanyNameFindsACompanyInCardText() throws Exception {
		// Expects nothing before the company is known; the add then makes its short name resolve
		// to the full name.
		assertEquals("", Analysis.getCompanyName(CARD));
		Analysis.updateCompany("中科点击（北京）科技有限公司");
		assertEquals("中科点击（北京）科技有限公司", Analysis.getCompanyName(CARD));
	}

	@Test
	public void updateCompanyMapsTheShortNamesToTheCompany() throws Exception {
		JSONObject json = Analysis.updateCompany("小米科技有限责任公司");
		assertTrue(json.getBooleanValue("status"));
		assertEquals("success", json.getString("msg"));
		Map<String, String> companyMap = TrieColl.getTrieColl().getCompanyMap();
		assertEquals("小米科技有限责任公司", companyMap.get("小米"));
		assertEquals("小米科技有限责任公司", companyMap.get("小米科技"));
	}

	@Test
	public void getInitCompanyAbbrGivesTheCandidateShortNames() throws Exception {
		JSONObject json = Analysis.getInitCompanyAbbr("小米科技有限责任公司");
		assertTrue(json.getBooleanValue("status"));
		assertEquals(new HashSet<String>(Arrays.asList("小米科技有限责任公司", "小米", "小米科技")), json.get("result"));
	}

	@Test
	public void getCompanyFindsTheCompaniesOfAnArticle() throws Exception {
		Analysis.updateCompany("小米科技有限责任公司");
		// The short name matches in both title and content, yet the map keyed by full name holds
		// one entry.
		assertEquals(Collections.singleton("小米科技有限责任公司"), companies("小米5s上线", "小米5s上线").keySet());
		// title or content alone is enough, nothing known gives an empty map
		assertEquals(Collections.singleton("小米科技有限责任公司"), companies(null, "小米科技发布新品").keySet());
		// A blank content is allowed because the title is not blank.
		assertTrue(companies("无名公司发布新品", " ").isEmpty());
		// each company found has its own category in the JSON text
		Analysis.updateCompany("上海汽车集团股份有限公司");
		Analysis.updateCompany("北京京东世纪贸易有限公司");
		// Both companies get the same label because one category is computed for the whole
		// article; the string comparison also relies on the key order fastjson writes.
		assertEquals("{\"北京京东世纪贸易有限公司\":{\"category\":\"负面\"},\"上海汽车集团股份有限公司\":{\"category\":\"负面\"}}",
				Analysis.getCompany("上海汽车集团亏损严重, 京东世纪贸易被罚", "").getJSONObject("result").toJSONString());
	}

	@Test
	public void getCompanyRatesTheSentimentOfTheText() throws Exception {
		Analysis.updateCompany("武汉江城科技有限公司");
		assertEquals("正面", companies("江城科技盈利增长", "江城科技亏损收窄").get("武汉江城科技有限公司").getCategory());
		assertEquals("负面", companies("江城科技亏损", "").get("武汉江城科技有限公司").getCategory());
		// Equal positive and negative counts over both texts give 中性.
		assertEquals("中性", companies("江城科技盈利", "江城科技亏损").get("武汉江城科技有限公司").getCategory());
	}

	@Test
	public void blankArticlesAndTextsAreRefused() throws Exception {
		// Null and empty strings are both blank; getCompany is refused only when both texts are
		// blank.
		for (JSONObject json : Arrays.asList(Analysis.getCompany(null, " "), Analysis.getCompany("", null), Analysis.findKeyword(" "))) {
			assertFalse(json.getBooleanValue("status"));
			assertEquals("参数不合法.", json.getString("msg"));
		}
	}

	@Test
	public void findKeywordGivesTheLongestKeywords() throws Exception {
		JSONObject json = Analysis.findKeyword("发展供应链金融和大数据");
		assertTrue(json.getBooleanValue("status"));
		assertEquals(new HashSet<String>(Arrays.asList("供应链金融", "大数据")), json.get("result"));
	}

	@Test
	public void addKeywordMakesTheKeywordsFound() throws Exception {
		Set<String> keywords = new HashSet<String>(Arrays.asList("深度学习", "人工智能"));
		assertTrue(Analysis.addKeyword(keywords));
		// An existing keyword is still found after the rebuild, since the trie is reloaded from
		// the whole file.
		assertEquals(new HashSet<String>(Arrays.asList("深度学习", "人工智能", "大数据")),
				Analysis.findKeyword("深度学习或成为大数据人工智能时代重要手段").get("result"));
		// Null and empty sets return false before any file is written.
		assertFalse(Analysis.addKeyword(null));
		assertFalse(Analysis.addKeyword(new HashSet<String>()));
	}
}
