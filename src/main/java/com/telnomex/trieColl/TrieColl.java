/*
 * Holds the program's dictionary tries and company maps in one lazily built singleton, shared by
 * the analysis entry points. getTrieColl loads word lists into tries and deserializes the company
 * set and short-name map, then indexes the map's keys and values into two tries. save writes the
 * set and map back. Setters replace whole tries or maps.
 */
package com.telnomex.trieColl;

import com.telnomex.company.CompanyAbbr;
import com.telnomex.trie.Trie;
import com.telnomex.utils.SaveObject2Serialize;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * The program's state: the dictionary tries and the companies known, loaded on first use from
 * analysisData/ under the working directory. companyColl.txt and companyMap.txt are written by
 * save(), so a company added survives a restart.
 */
public class TrieColl {

	/**
	 * Relative to the working directory, so the data folder moves with where the JVM is started.
	 */
	private static final String DATA_PATH = System.getProperty("user.dir") + File.separator + "analysisData";
	public static final String KEYWORD_PATH = DATA_PATH + "/keyword/keyword.txt";
	private static final String COMPANY_COLL_PATH = DATA_PATH + "/company/companyColl.txt";
	private static final String COMPANY_MAP_PATH = DATA_PATH + "/company/companyMap.txt";

	/**
	 * Assigned only after loading completes, so a failed load leaves it null and the next call
	 * tries again.
	 */
	private static TrieColl trieColl;

	private Trie abbrTrie = new Trie();
	private Trie addressTrie = new Trie();
	private Trie abbrsTrie = new Trie();
	private Trie keywordTrie = new Trie();
	private Trie positiveTrie = new Trie();
	private Trie negativeTrie = new Trie();
	private Trie companyTrie = new Trie();
	private Trie companyNameTrie = new Trie();
	private Set<String> companyColl = new HashSet<String>();
	private Map<String, String> companyMap = new HashMap<String, String>();

	/**
	 * Synchronized so concurrent first calls build and load one instance only.
	 */
	public static synchronized TrieColl getTrieColl() {
		if (trieColl == null) {
			TrieColl coll = new TrieColl();
			CompanyAbbr.readEmotion(coll.abbrTrie, DATA_PATH + "/company/abbr.txt");
			CompanyAbbr.readEmotion(coll.addressTrie, DATA_PATH + "/company/address.txt");
			CompanyAbbr.readEmotion(coll.abbrsTrie, DATA_PATH + "/company/abbr_.txt");
			CompanyAbbr.readEmotion(coll.keywordTrie, KEYWORD_PATH);
			CompanyAbbr.readEmotion(coll.positiveTrie, DATA_PATH + "/emotion/positive.txt");
			CompanyAbbr.readEmotion(coll.negativeTrie, DATA_PATH + "/emotion/negative.txt");
			try {
				// A missing file keeps the empty default from the field initializer; a failed read
				// aborts the load with IllegalStateException.
				if (new File(COMPANY_COLL_PATH).exists()) {
					coll.companyColl = (Set<String>) SaveObject2Serialize.deserialize(COMPANY_COLL_PATH);
				}
				if (new File(COMPANY_MAP_PATH).exists()) {
					coll.companyMap = (Map<String, String>) SaveObject2Serialize.deserialize(COMPANY_MAP_PATH);
				}
			} catch (Exception e) {
				throw new IllegalStateException("公司数据读取失败: " + e.getMessage(), e);
			}
			// companyTrie matches short names (map keys) and companyNameTrie full names (map
			// values); a full name with several short names is added once per short name.
			for (Entry<String, String> entry : coll.companyMap.entrySet()) {
				coll.companyNameTrie.addKeyword(entry.getValue());
				coll.companyTrie.addKeyword(entry.getKey());
			}
			trieColl = coll;
		}
		return trieColl;
	}

	/**
	 * 保存公司集合和公司简称映射
	 */
	public static void save() throws Exception {
		// Loads the singleton first if needed, so saving before any other call writes the freshly
		// loaded data back.
		TrieColl coll = getTrieColl();
		SaveObject2Serialize.serialize(COMPANY_COLL_PATH, coll.companyColl);
		SaveObject2Serialize.serialize(COMPANY_MAP_PATH, coll.companyMap);
	}

	public Trie getAbbrTrie() {
		return abbrTrie;
	}

	public Trie getAddressTrie() {
		return addressTrie;
	}

	public Trie getAbbrsTrie() {
		return abbrsTrie;
	}

	public void setAbbrsTrie(Trie abbrsTrie) {
		this.abbrsTrie = abbrsTrie;
	}

	public Trie getKeywordTrie() {
		return keywordTrie;
	}

	/**
	 * Analysis.addKeyword swaps in a rebuilt trie here; the old trie object is left untouched.
	 */
	public void setKeywordTrie(Trie keywordTrie) {
		this.keywordTrie = keywordTrie;
	}

	public Trie getPositiveTrie() {
		return positiveTrie;
	}

	public Trie getNegativeTrie() {
		return negativeTrie;
	}

	public Trie getCompanyTrie() {
		return companyTrie;
	}

	public void setCompanyTrie(Trie companyTrie) {
		this.companyTrie = companyTrie;
	}

	public void setCompanyNameTrie(Trie companyNameTrie) {
		this.companyNameTrie = companyNameTrie;
	}

	public Set<String> getCompanyColl() {
		return companyColl;
	}

	public void setCompanyColl(Set<String> companyColl) {
		this.companyColl = companyColl;
	}

	public Map<String, String> getCompanyMap() {
		return companyMap;
	}

	/**
	 * Replacing the map does not rebuild companyTrie; the two match only if the caller also sets a
	 * trie built from the new keys.
	 */
	public void setCompanyMap(Map<String, String> companyMap) {
		this.companyMap = companyMap;
	}
}
