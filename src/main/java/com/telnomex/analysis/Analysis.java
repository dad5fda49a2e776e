/*
 * Exposes the library's entry points as static methods that hand off to CompanyAbbr, FinderCompany
 * and the shared TrieColl tries. Results come back as JSONObjects with status and msg keys, plus
 * result on success. Blank input gives status false.
 */
package com.telnomex.analysis;

import com.alibaba.fastjson.JSONObject;
import com.telnomex.company.CompanyAbbr;
import com.telnomex.find.FinderCompany;
import com.telnomex.trie.Emit;
import com.telnomex.trie.Trie;
import com.telnomex.trieColl.TrieColl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The library's public calls.
 */
public class Analysis {

	/**
	 * 从名片文本中获取公司名称
	 */
	public static String getCompanyName(String content) {
		return CompanyAbbr.getCompanyName(content);
	}

	/**
	 * 添加公司名称及其简称
	 */
	public static JSONObject updateCompany(String company) throws Exception {
		return CompanyAbbr.toAddCompany(company);
	}

	/**
	 * 生成公司简称集合
	 */
	public static JSONObject getInitCompanyAbbr(String company) throws Exception {
		return CompanyAbbr.toInitCompanyAbbr_(company);
	}

	/**
	 * 从文章标题和内容中找出公司
	 */
	public static JSONObject getCompany(String title, String content) {
		return FinderCompany.toFinder(title, content);
	}

	/**
	 * 提取文本中的关键词
	 */
	public static JSONObject findKeyword(String text) {
		JSONObject json = new JSONObject();
		// Whitespace-only text counts as blank, so it is refused before any trie is touched.
		if (text == null || text.trim().equals("")) {
			json.put("status", false);
			json.put("msg", "参数不合法.");
			return json;
		}

		List<Emit> list = new ArrayList<Emit>();
		list.addAll(TrieColl.getTrieColl().getKeywordTrie().parseText(text));
		// Overlapping matches are filtered here; the tests expect only the longest keywords, never
		// the trie's raw emits.
		json.put("result", CompanyAbbr.removeContained(list));
		json.put("status", true);
		json.put("msg", "success");
		return json;
	}

	/**
	 * 添加关键词
	 */
	public static boolean addKeyword(Set<String> keywords) {
		if (keywords == null || keywords.isEmpty()) return false;

		// 1. 更新文件
		for (String keyword : keywords) {
			// The file is written before the trie is rebuilt from it, so the new keywords are in
			// the reload; a keyword already in the file is appended again.
			CompanyAbbr.appendContext2File(TrieColl.KEYWORD_PATH, keyword);
		}
		// 2. 更新字典树
		Trie keywordTrie = new Trie();
		CompanyAbbr.readEmotion(keywordTrie, TrieColl.KEYWORD_PATH);
		TrieColl.getTrieColl().setKeywordTrie(keywordTrie);
		return true;
	}
}
