/*
 * Scans an article's title and content with the shared tries and turns matched short names into
 * full company names. Every company found gets the one sentiment label of the whole article,
 * counted from positive and negative word matches.
 */
package com.telnomex.find;

import com.alibaba.fastjson.JSONObject;
import com.telnomex.category.CategoryModel;
import com.telnomex.company.CompanyAbbr;
import com.telnomex.trie.Emit;
import com.telnomex.trieColl.TrieColl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the companies that an article mentions, with the sentiment of the article.
 */
public class FinderCompany {

	/**
	 * 从标题和内容中找出公司, 结果以公司全称为键, 值的 category 为文章情感
	 */
	public static JSONObject toFinder(String title, String content) {
		JSONObject json = new JSONObject();
		// Refused only when both texts are blank; one usable text is enough, and a null one is
		// skipped below.
		if ((title == null || title.trim().equals("")) && (content == null || content.trim().equals(""))) {
			json.put("status", false);
			json.put("msg", "参数不合法.");
			return json;
		}

		TrieColl trieColl = TrieColl.getTrieColl();
		List<Emit> list = new ArrayList<Emit>();
		int positive = 0;
		int negative = 0;
		for (String text : new String[] { title, content }) {
			if (text == null) continue;
			list.addAll(trieColl.getCompanyTrie().parseText(text));
			positive += trieColl.getPositiveTrie().parseText(text).size();
			negative += trieColl.getNegativeTrie().parseText(text).size();
		}

		// A tie, zero against zero included, is neutral; for example 2 positive and 1 negative
		// matches give 正面.
		String category = positive > negative ? "正面" : positive < negative ? "负面" : "中性";
		Map<String, CategoryModel> resultMap = new HashMap<String, CategoryModel>();
		for (String abbr : CompanyAbbr.removeContained(list)) {
			// Matches are companyMap keys, so several short names of one company collapse onto its
			// single full-name key; a match missing from the map is dropped.
			String company = trieColl.getCompanyMap().get(abbr);
			if (company != null) {
				CategoryModel categoryModel = new CategoryModel();
				categoryModel.setCategory(category);
				resultMap.put(company, categoryModel);
			}
		}

		json.put("result", resultMap);
		json.put("status", true);
		json.put("msg", "success");
		return json;
	}
}
