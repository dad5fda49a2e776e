/*
 * Derives short names for Chinese company names and keeps a shared registry of full names and
 * their short names up to date. abbr builds one AbbrModel by stripping a leading or bracketed
 * address, a legal-form suffix found by a suffix trie, and an industry word, then padding a short
 * result. abbr_ instead returns a set of candidate short names, using add and add_ to strip
 * leading addresses. The toAdd* and toDel* methods write these into the map and set held by
 * TrieColl.getTrieColl(), and getCompanyName matches text lines against the company trie and maps
 * hits back to full names. removeContained is used throughout to keep only the longest of
 * overlapping trie matches.
 */
package com.telnomex.company;

import com.alibaba.fastjson.JSONObject;
import com.telnomex.trie.Emit;
import com.telnomex.trie.Trie;
import com.telnomex.trieColl.TrieColl;
import com.telnomex.utils.SaveObject2Serialize;
import com.test.AbbrModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Every member except the JUnit test is static; all shared state is read and written through the
 * object returned by TrieColl.getTrieColl().
 */
public class CompanyAbbr {

	/**
	 * Builds the suffix and address tries from word-list files, derives one name's short forms
	 * with abbr, and serializes the resulting set of full names and the map from short or full
	 * name to full name.
	 */
	public static void main(String[] args) {
		try {
			Set<String> companyColl = new HashSet<String>();
			Map<String, String> companyMap = new HashMap<String, String>();
			Trie companyTrie = new Trie();
			Trie abbrTrie = new Trie();
			// readEmotion skips a path that is not a regular file, so a missing list leaves the
			// trie empty; abbr then finds no suffix and falls back to its 公司/集团 branch.
			readEmotion(abbrTrie, "E:/workspace/MerchantAnalysis/analysisData/company/abbr.txt");
			Trie addressTrie = new Trie();
			readEmotion(addressTrie, "E:/workspace/MerchantAnalysis/analysisData/company/address.txt");
			
			String company = "北京汽车之家信息技术有限公司";
			AbbrModel abbrModel = abbr(company, abbrTrie, addressTrie);
			if (abbrModel != null) {
				// The trimmed length check keeps empty and one-character short names out of the
				// map keys.
				if (abbrModel.getAbbr() != null && abbrModel.getAbbr().trim().length() >= 2) {
					companyMap.put(abbrModel.getAbbr(), company);
				}
				if (abbrModel.getResultAbbr() != null && abbrModel.getResultAbbr().trim().length() >= 2) {
					companyMap.put(abbrModel.getResultAbbr(), company);
				}
				companyMap.put(company, company);
				companyTrie.addKeyword(company);
				companyColl.add(company);
			} else {
				companyMap.put(company, company);
				companyTrie.addKeyword(company);
				companyColl.add(company);
			}
			
			// Both structures are written after the single name is processed; their content is
			// only what this run added.
			SaveObject2Serialize.serialize("F:/慧数平台/招商平台/companyColl.txt", companyColl);
			SaveObject2Serialize.serialize("F:/慧数平台/招商平台/companyMap.txt", companyMap);
		} catch(Exception e) { 
			e.printStackTrace();
		}
	}

	
	/**
	 * 添加公司名称
	 * @param company
	 * @return
	 * @throws Exception
	 */
	public static JSONObject toAddCompany_(String company) throws Exception {
		// Registers a new full name using the candidate set from abbr_, with a longest-name-wins
		// rule when a short name is already taken.
		JSONObject json = new JSONObject();
		if (company == null || company.trim().equals("")) {
			json.put("status", false);
			json.put("msg", "参数不合法.");
			return json;
		}
		
		TrieColl trieColl = TrieColl.getTrieColl();
		Trie abbrTrie = trieColl.getAbbrTrie();
		Trie addressTrie = trieColl.getAddressTrie();
		Set<String> companyColl = trieColl.getCompanyColl();
		Map<String, String> companyMap = trieColl.getCompanyMap();
		
		// A name already in companyColl is left untouched, and the call still reports success.
		if (!companyColl.contains(company)) {
			// abbr_ puts the full name itself into the set whenever a suffix matched or the name
			// contains 公司 or 集团, so the full name usually maps to itself.
			Set<String> abbr = abbr_(company, abbrTrie, addressTrie);
			if (abbr != null && !abbr.isEmpty()) {
				for (String shortName : abbr) {
					if (!companyMap.containsKey(shortName)) {
						companyMap.put(shortName, company);
					} else {
						
						String mappedCompany = companyMap.get(shortName);
						
						// A short name already taken is reassigned only when its current full name
						// has at least two non-space characters and the new name is at least as
						// long. Example: if 之家 maps to a 6-character name, a 10-character new name
						// takes it over, while a 4-character one does not.
						if (mappedCompany != null && mappedCompany.trim().length() >= 2 && company.length() >= mappedCompany.length()) {
							companyMap.put(shortName, company);
						}
					}
				}
			} else {
				// With no candidates at all, the full name is mapped to itself so it can still be
				// matched.
				companyMap.put(company, company);
			}
			
			// 更新系统中的公司名称
			companyColl.add(company);
			// Both tries are rebuilt from the whole map: companyNameTrie from the full names
			// (values) and companyTrie from the keys, which include short names and self-mapped
			// full names.
			Trie companyNameTrie = new Trie();
			Trie companyTrie = new Trie();
			if (companyMap != null) {
				for(Entry<String,String> entry: companyMap.entrySet()) {
					// Adding every value keeps companyColl covering each full name the map points
					// to.
					companyColl.add(entry.getValue());
					companyNameTrie.addKeyword(entry.getValue());
					companyTrie.addKeyword(entry.getKey());
				}
				trieColl.setCompanyColl(companyColl);
			}
			trieColl.setCompanyNameTrie(companyNameTrie);
			trieColl.setCompanyTrie(companyTrie);
			
			// Saving only happens when a new name was registered.
			TrieColl.save();
		}
		
		json.put("status", true);
		json.put("msg", "success");
		return json;
	}

	
	/**
	 * 添加公司名称
	 * @param company
	 * @return 
	 * @throws Exception 
	 */
	public static JSONObject toAddCompany(String company) throws Exception {

		// Registers a new full name using the AbbrModel from abbr, creating the shared set and map
		// on first use.
		JSONObject json = new JSONObject();
		if (company == null || company.trim().equals("")) {
			json.put("status", false);
			json.put("msg", "参数不合法.");
			return json;
		}
		
		TrieColl trieColl = TrieColl.getTrieColl();
		Trie abbrTrie = trieColl.getAbbrTrie();
		Trie addressTrie = trieColl.getAddressTrie();
		Set<String> companyColl = trieColl.getCompanyColl();
		// A missing set or map is replaced by a fresh one, which setCompanyColl and setCompanyMap
		// then store back into TrieColl.
		if (companyColl == null) {
			companyColl = new HashSet<String>();
		}
		
		Map<String, String> companyMap = trieColl.getCompanyMap();
		if (companyMap == null) {
			companyMap = new HashMap<String, String>();
		}
		if (!companyColl.contains(company)) {
			// Both the stripped short name and the padded resultAbbr become keys if they have at
			// least two non-space characters; put overwrites any existing owner of that key
			// without the length rule used in toAddCompany_.
			AbbrModel abbrModel = abbr(company, abbrTrie, addressTrie);
			if (abbrModel != null) {
				if (abbrModel.getAbbr() != null && abbrModel.getAbbr().trim().length() >= 2) {
					companyMap.put(abbrModel.getAbbr(), company);
				}
				if (abbrModel.getResultAbbr() != null && abbrModel.getResultAbbr().trim().length() >= 2) {
					companyMap.put(abbrModel.getResultAbbr(), company);
				}
			}
			
			// The full name always maps to itself so companyTrie matches it directly.
			companyMap.put(company, company);
			
			// 更新系统中的公司名称
			companyColl.add(company);
			Trie companyNameTrie = new Trie();
			Trie companyTrie = new Trie();
			if (companyMap != null) {
				for(Entry<String,String> entry: companyMap.entrySet()) {
					companyColl.add(entry.getValue());
					companyNameTrie.addKeyword(entry.getValue());
					companyTrie.addKeyword(entry.getKey());
				}
				trieColl.setCompanyColl(companyColl);
				trieColl.setCompanyMap(companyMap);
			}
			trieColl.setCompanyNameTrie(companyNameTrie);
			trieColl.setCompanyTrie(companyTrie);
			
			TrieColl.save();
		}
		
		json.put("status", true);
		json.put("msg", "success");
		return json;
	}
	
	
	/**
	 * 公司简称
	 * @param company
	 * @param trie
	 * @param addressTrie
	 * @return
	 * @throws Exception
	 */
	public static AbbrModel abbr(String company, Trie trie, Trie addressTrie) throws Exception {

		// The model is created up front and filled step by step: address or address1, suffix,
		// industry, then abbr and resultAbbr.
		AbbrModel abbrModel = new AbbrModel();
		
		if (company != null && !company.trim().equals("")) {
			abbrModel.setCompany(company);
			
			// Names without brackets look for a leading address in addressTrie; names with
			// brackets treat the bracketed text as address1 and cut it out instead, so address
			// stays unset in that case.
			if (!company.contains("（") && !company.contains("(")) {
				//step 1 : 去除地址
				//step 1-1 : 以地址开头
				Collection<Emit> parseText = addressTrie.parseText(company);
				if (!parseText.isEmpty()) {
					// A single address match only counts when it starts the name, as in 北京 at
					// index 0 of 北京汽车之家信息技术有限公司.
					if (parseText.size() == 1) {
						Iterator<Emit> iterator2 = parseText.iterator();
						String word = iterator2.next().getKeyword();
						if (company.indexOf(word) == 0) {
							abbrModel.setAddress(word);
						}
					} else {
						// After removeContained, at most one survivor can start at index 0,
						// because two words both starting there would make the shorter a prefix
						// of, and so contained in, the longer.
						List<Emit> list = new ArrayList<Emit>();
						list.addAll(parseText);
						Set<String> emitStr = removeContained(list);
						if (emitStr != null && !emitStr.isEmpty()) {
							for (String word : emitStr) {
								if (company.indexOf(word) == 0) {
									abbrModel.setAddress(word);
								}
							}
						}
					} 
				}
			} else {
				if (company.contains("(")) {
					// Group 2 lazily captures the text inside the first ASCII bracket pair; the
					// lookahead needs a punctuation character after group 3, which the appended
					// "." always supplies. Example: 小米科技(北京)有限公司 gives address1 北京 and company
					// 小米科技有限公司.
					String reg = "(.*?)\\((.*?)\\)(.*?)(?=[\\pP])";
	                         
	                Pattern p = Pattern.compile(reg);
	                Matcher m = p.matcher(company + ".");
	                if (m.find()) {
	                    abbrModel.setAddress1(m.group(2));
	                    company = company.replace("(" + m.group(2) + ")", "");
	                }
				} else {
					// Same as above for full-width brackets; a name holding both kinds is handled
					// only by the ASCII branch.
					String reg = "(.*?)（(.*?)）(.*?)(?=[\\pP])";
	                
	                Pattern p = Pattern.compile(reg);
	                Matcher m = p.matcher(company + ".");
	                if (m.find()) {
	                    abbrModel.setAddress1(m.group(2));
	                    company = company.replace("（" + m.group(2) + "）", "");
	                }
				}
			}
			
			// The suffix trie runs on the name after any bracketed address has been removed.
			Collection<Emit> parseText = trie.parseText(company);
			Collection<String> emitStr = null;
			if (!parseText.isEmpty()) {
				List<Emit> list = new ArrayList<Emit>();
				list.addAll(parseText);
				emitStr = removeContained(list);
				if (emitStr != null && !emitStr.isEmpty()) {
					// Each surviving keyword is tested against suffixes, longer forms first where
					// one contains another; whatever the keyword holds beside the suffix becomes
					// the industry, so a keyword such as 信息技术有限公司 would give industry 信息技术. 有限责任公司
					// does not contain 有限公司 as a substring, so the later branches are still
					// reachable. When several keywords match, each later one in the set's
					// iteration order overwrites the earlier suffix and industry.
					for (String str : emitStr) {
						if (str.contains("责任股份有限公司")) {
							// 后缀
							abbrModel.setSuffix("责任股份有限公司");
							// 行业
							abbrModel.setIndustry(str.replace("责任股份有限公司", ""));
						} else if (str.contains("股份责任有限公司")) {
							// 后缀
							abbrModel.setSuffix("股份责任有限公司");
							// 行业
							abbrModel.setIndustry(str.replace("股份责任有限公司", ""));
						} else if (str.contains("股份有限公司")) {
							// 后缀
							abbrModel.setSuffix("股份有限公司");
							// 行业
							abbrModel.setIndustry(str.replace("股份有限公司", ""));
						} else if (str.contains("有限公司")) {
							// 后缀
							abbrModel.setSuffix("有限公司");
							// 行业
							abbrModel.setIndustry(str.replace("有限公司", ""));
						} else if (str.contains("股份公司")) {
							// 后缀
							abbrModel.setSuffix("股份公司");
							// 行业
							abbrModel.setIndustry(str.replace("股份公司", ""));
						} else if (str.contains("集团有限责任公司")) {
							// 后缀
							abbrModel.setSuffix("集团有限责任公司");
							// 行业
							abbrModel.setIndustry(str.replace("集团有限责任公司", ""));
						} else if (str.contains("有限责任公司")) {
							// 后缀
							abbrModel.setSuffix("有限责任公司");
							// 行业
							abbrModel.setIndustry(str.replace("有限责任公司", ""));
						} else if (str.contains("集团公司")) {
							// 后缀
							abbrModel.setSuffix("公司");
							// 行业
							abbrModel.setIndustry(str.replace("公司", ""));
						}
					}
				} 
			} else {
				// With no suffix match, any 公司 is treated as the suffix; the abbr set here is
				// replaced at the 简称 step below.
				if (company.contains("公司")) {
					String abbr = company.replaceAll("公司", "");
					if (abbr != null && abbr.length() >= 2) {
						abbrModel.setAbbr(abbr);
					}
					abbrModel.setSuffix("公司");
				} else if (company.contains("集团")) {
					String abbr = company.replaceAll("公司", "");
					if (abbr != null && abbr.length() >= 2) {
						abbrModel.setAbbr(abbr);
					}
					abbrModel.setSuffix("集团");
				} 
			}
		}
		
		if (abbrModel != null) {
			// The short name starts from the possibly de-bracketed name, and replace removes every
			// occurrence of the suffix and address, not just the first.
			String abbr = company;
			if (abbrModel.getSuffix() != null) {
				abbr = abbr.replace(abbrModel.getSuffix(), "");
			}
			if (abbrModel.getAddress() != null) {
				abbr = abbr.replace(abbrModel.getAddress(), "");
			}
			// With no industry yet, the first listed word found is taken as the industry and
			// removed; longer words come before the shorter ones they contain (金融信息服务 before 金融,
			// 生物技术 before 生物, 房地产开发 before 房地产).
			if (abbrModel.getIndustry() == null || abbrModel.getIndustry().equals("")) {
				if (abbr.contains("物联网")) {
					abbr = abbr.replace("物联网", "");
					abbrModel.setIndustry("物联网");
				} else if (abbr.contains("物流")) {
					abbr = abbr.replace("物流", "");
					abbrModel.setIndustry("物流");
				} else if (abbr.contains("金融信息服务")) {
					abbr = abbr.replace("金融信息服务", "");
					abbrModel.setIndustry("金融信息服务");
				} else if (abbr.contains("电子商务")) {
					abbr = abbr.replace("电子商务", "");
					abbrModel.setIndustry("电子商务");
				} else if (abbr.contains("金融")) {
					abbr = abbr.replace("金融", "");
					abbrModel.setIndustry("金融");
				} else if (abbr.contains("文化发展")) {
					abbr = abbr.replace("文化发展", "");
					abbrModel.setIndustry("文化发展");
				} else if (abbr.contains("大数据信息")) {
					abbr = abbr.replace("大数据信息", "");
					abbrModel.setIndustry("大数据信息");
				} else if (abbr.contains("生物技术")) {
					abbr = abbr.replace("生物技术", "");
					abbrModel.setIndustry("生物技术");
				} else if (abbr.contains("生物")) {
					abbr = abbr.replace("生物", "");
					abbrModel.setIndustry("生物");
				} else if (abbr.contains("能源")) {
					abbr = abbr.replace("能源", "");
					abbrModel.setIndustry("能源");
				} else if (abbr.contains("制造")) {
					abbr = abbr.replace("制造", "");
					abbrModel.setIndustry("制造");
				} else if (abbr.contains("房地产开发")) {
					abbr = abbr.replace("房地产开发", "");
					abbrModel.setIndustry("房地产开发");
				} else if (abbr.contains("房地产")) {
					abbr = abbr.replace("房地产", "");
					abbrModel.setIndustry("房地产");
				} else if (abbr.contains("集团")) {
					abbr = abbr.replace("集团", "");
					abbrModel.setIndustry("集团");
				} else if (abbr.contains("汽车")) {
					abbr = abbr.replace("汽车", "");
					abbrModel.setIndustry("汽车");
				} 
			} else {
				abbr = abbr.replace(abbrModel.getIndustry(), "");
			}
			
			// 简称
			abbrModel.setAbbr(abbr);
			// resultAbbr is padded to be more distinctive. Examples: 小米 with industry 科技 becomes
			// 小米科技 (4 characters, so no address is prefixed); 小米 with no industry but address 北京
			// becomes 北京小米; 汽车之家信息技术 (4 or more characters) is kept as is.
			abbrModel.setResultAbbr(abbr);
			// An empty short name falls back to the industry, then gets the address in front if it
			// is still 3 characters or fewer.
			if (abbrModel.getResultAbbr() == null || abbrModel.getResultAbbr().trim().equals("")) {
				if (abbrModel.getIndustry() != null && !abbrModel.getIndustry().trim().equals("")) {
					abbrModel.setResultAbbr(abbrModel.getIndustry());
				}
				
				// 简称不超过3个字，就在前面拼地址
				if (abbrModel.getResultAbbr() != null && abbrModel.getResultAbbr().length() <= 3) {
					if (abbrModel.getAddress() != null && !abbrModel.getAddress().trim().equals("")) {
						abbrModel.setResultAbbr(abbrModel.getAddress() + abbrModel.getResultAbbr());
					}
				}
			} else if (abbrModel.getResultAbbr().length() >= 4) {
				// 简称不少于4个字,以原来的为准
			} else {
				// 简称小于4个字, 后面拼接行业, 前面拼接地址
				if (abbrModel.getIndustry() != null && !abbrModel.getIndustry().trim().equals("")) {
					// Under 4 characters the industry is appended first, and the address is
					// prefixed only if the result is still 3 characters or fewer.
					abbrModel.setResultAbbr(abbrModel.getResultAbbr() + abbrModel.getIndustry());
				}
				
				// 简称不超过3个字，就在前面拼地址
				if (abbrModel.getResultAbbr() != null && abbrModel.getResultAbbr().length() <= 3) {
					if (abbrModel.getAddress() != null && !abbrModel.getAddress().trim().equals("")) {
						abbrModel.setResultAbbr(abbrModel.getAddress() + abbrModel.getResultAbbr());
					}
				}
			}
			
			// A result still at most 3 characters gets the suffix appended, e.g. 小米 with no
			// industry or address becomes 小米有限公司.
			if (abbrModel.getResultAbbr() != null && abbrModel.getResultAbbr().length() <= 3) {
				if (abbrModel.getSuffix() != null && !abbrModel.getSuffix().trim().equals("")) {
					abbrModel.setResultAbbr(abbrModel.getResultAbbr() + abbrModel.getSuffix());
				}
			}
		}
		return abbrModel;
	}
	
	
	/**
	 * 添加公司和简称
	 * @param company
	 * @param abbr
	 * @return
	 * @throws Exception
	 */
	public static JSONObject toAddCompanyAbbr(String company, String abbr) throws Exception {
		// Adds a user-supplied short name for a registered company; the short name is not trimmed
		// before the 2-character check.
		JSONObject json = new JSONObject();
		if (company == null || company.trim().equals("") || abbr == null || abbr.length() < 2) {
			json.put("status", false);
			json.put("msg", "参数不合法.");
			return json;
		}
		
		// 更新简称
		TrieColl trieColl = TrieColl.getTrieColl();
		Trie companyTrie = trieColl.getCompanyTrie();
		Set<String> companyColl = trieColl.getCompanyColl();
		Map<String, String> companyMap = trieColl.getCompanyMap();
		
		if (companyColl != null && companyColl.contains(company)) {
			// An existing short name is never reassigned here, and companyTrie gets the new
			// keyword in place rather than being rebuilt.
			if (!companyMap.containsKey(abbr)) {
				companyMap.put(abbr, company);
				companyTrie.addKeyword(abbr);
			}
			json.put("status", true);
			json.put("msg", "success");
		} else {
			json.put("status", false);
			json.put("msg", "参数不合法");
		}
		
		return json;
	}
	
	
	/**
	 * 删除公司简称
	 * @param company
	 * @param abbr
	 * @return
	 * @throws Exception
	 */
	public static JSONObject toDelCompanyAbbr(String company, String abbr) throws Exception {
		
		// Removes a short name for a registered company and rebuilds the short-name trie.
		JSONObject json = new JSONObject();
		if (company == null || company.trim().equals("") || abbr == null || abbr.length() < 2) {
			json.put("status", false);
			json.put("msg", "参数不合法.");
			return json;
		}
		
		// 更新简称
		TrieColl trieColl = TrieColl.getTrieColl();
		Trie companyTrie = trieColl.getCompanyTrie();
		Set<String> companyColl = trieColl.getCompanyColl();
		Map<String, String> companyMap = trieColl.getCompanyMap();
		
		if (companyColl != null && companyColl.contains(company)) {
			
			// The key is removed whichever company it maps to; company is only checked for
			// membership in companyColl.
			if (companyMap.containsKey(abbr)) {
				companyMap.remove(abbr);
				
				// 更新简称字典树
				companyTrie = new Trie();
				for(Entry<String,String> entry: companyMap.entrySet()) {
					companyTrie.addKeyword(entry.getKey());
				}
				trieColl.setCompanyTrie(companyTrie);
			}
			
			json.put("status", true);
			json.put("msg", "success");
		} else {
			json.put("status", false);
			json.put("msg", "参数不合法");
		}
		
		return json;
	}
	
	
	/**
	 * 得到公司简称
	 * @param company
	 * @param trie
	 * @param addressTrie
	 */
	public static Set<String> abbr_(String company, Trie trie, Trie addressTrie) throws Exception {
		
		// abbrs holds the current working candidate and is overwritten as the steps below run; an
		// empty or null name returns an empty set.
		String abbrs = "";
		Set<String> set = new HashSet<String>();
		if (company == null || company.trim().equals("")) return set;
		
		Collection<Emit> parseText = trie.parseText(company);
		Collection<String> emitStr = null;
		if (!parseText.isEmpty()) {
			
			// The full name is itself a candidate whenever any suffix keyword matched.
			set.add(company);
			// Bracketed names: strip the suffix, locate the address (leading or bracketed), and
			// collect the remainders.
			if (company.contains("（") || company.contains("(")) {
				String w = "";
				Iterator<Emit> iterator = parseText.iterator();
				// replaceAll treats the keyword as a regular expression and removes every
				// occurrence.
				if (parseText.size() == 1) {
					String abbr = iterator.next().getKeyword();
					abbrs = company.replaceAll(abbr, "");
				} else {
					// Each surviving keyword is removed from the original name on its own, so
					// abbrs ends as the name minus only the last survivor in the set's iteration
					// order.
					List<Emit> list = new ArrayList<Emit>();
					list.addAll(parseText);
					emitStr = removeContained(list);
					if (emitStr != null && !emitStr.isEmpty()) {
						for (String emit : emitStr) {
							abbrs = company.replaceAll(emit, "");
						}
					}
					set.add(abbrs);
				}
				Collection<Emit> parseText2 = addressTrie.parseText(abbrs);
				if (!parseText2.isEmpty()) {
					if (parseText2.size() == 1) {
						Iterator<Emit> iterator2 = parseText2.iterator();
						String word = iterator2.next().getKeyword();
						// w records the ASCII-bracketed form of the address so that the block
						// below can cut it from the original name.
						w = "(" + word + ")";
						// A remainder after cutting a leading address is kept only if it has at
						// least two characters and is not itself just an address: it must contain
						// no address match, or its single match or single longest match must
						// differ from the whole remainder.
						if (company.indexOf(word) == 0) {
							String replace = abbrs.replace(word, "");
							if (replace.length() >= 2) {
								parseText = addressTrie.parseText(replace);
								if (parseText.isEmpty()) {
									set.add(replace);
								} else {
									if (parseText.size() == 1) {
										iterator2 = parseText.iterator();
										String keyword = iterator2.next().getKeyword();
										if (!replace.equals(keyword)) {
											set.add(replace);
										}
									} else {
										List<Emit> list= new ArrayList<Emit>();
										list.addAll(parseText);
										emitStr = removeContained(list);
										if (emitStr != null && !emitStr.isEmpty()) {
											if (emitStr.size() == 1) {
												for (String emit : emitStr) {
													if (!emit.equals(replace)) {
														set.add(replace);
													}
												}
											}
										}
									}
								}
							}
						} else {
							// An address that is not leading is looked for in ASCII brackets
							// first, then full-width, and removed from the suffix-stripped text.
							if (company.contains(w)) {
								String replace = abbrs.replace(w, "");
								if (replace.length() >= 2) {
									set.add(replace);
								}
							} else {
								w = "（" + word + "）";
								if (company.contains(w)) {
									String replace = abbrs.replace(w, "");
									if (replace.length() >= 2) {
										set.add(replace);
									}
								}
							}
						}
					} else {
						// With several addresses, each longest one is cut from the original name
						// rather than from abbrs, so these candidates keep their suffix.
						List<Emit> list = new ArrayList<Emit>();
						list.addAll(parseText2);
						emitStr = removeContained(list);
						if (emitStr != null && !emitStr.isEmpty()) {
							for (String word : emitStr) {
								abbrs = company.replaceAll(word, "");
								w = "(" + word + ")";
								
								if (company.indexOf(word) == 0) {
									String replace = company.replace(word, "");
									if (replace.length() >= 2) {
										set.add(replace);
									}
								} else {
									// w falls back to the full-width bracket form when the ASCII
									// form is not in the name.
									if (!company.contains(w)) {
										w = "（" + word + "）";
									}
									if (company.contains(w)) {
										String replace = company.replace(w, "");
										if (replace.length() >= 2) {
											set.add(replace);
										}
									}
								}
							}
						}
					}
				} else {
					// No address found: the suffix-stripped text is a candidate as it stands.
					set.add(abbrs);
				} 
				
				// 括号
				// 去除括号中的地址
				if (w != null && w.trim().length() > 2) {
					abbrs = company.replace(w, "");
					
					// 去除公司后缀，重复以上操作
					parseText = trie.parseText(abbrs);
					if (!parseText.isEmpty()) {
						iterator = parseText.iterator();
						if (parseText.size() == 1) {
							String abbr = iterator.next().getKeyword();
							abbrs = abbrs.replaceAll(abbr, "");
						} else {
							List<Emit> list = new ArrayList<Emit>();
							list.addAll(parseText);
							emitStr = removeContained(list);
							if (emitStr != null && !emitStr.isEmpty()) {
								for (String emit : emitStr) {
									abbrs = abbrs.replaceAll(emit, "");
								}
							}
						}
						
						if (abbrs.length() >= 2) {
							set.add(abbrs);
							// A trailing 网 yields an extra candidate without it, e.g. 之家网 also
							// gives 之家.
							if (abbrs.contains("网") && abbrs.lastIndexOf("网") == abbrs.length() - 1) {
								abbrs = abbrs.substring(0, abbrs.length() - 1);
								if (abbrs.length() >= 2) {
									set.add(abbrs);
								}
							}
						} 
					}
					
				}
			} else {
				Iterator<Emit> iterator = parseText.iterator();
				// With several suffix matches, each keyword is stripped on its own and passed to
				// add (or add_ for 有限公司), giving candidates per keyword.
				if (parseText.size() != 1) {
					
					while (iterator.hasNext()) {
						
						String keyword = iterator.next().getKeyword();
						if (keyword != null) {
							if (keyword.equals("有限公司")) {
								// 有限公司 is used only when exactly two suffix keywords matched. The
								// longer one, taken from removeContained, is passed as emits so that
								// candidates contained in it are dropped. Example: 北京股份有限公司 minus
								// 有限公司 and the address 北京 leaves 股份. 股份有限公司 contains 股份, so it is
								// not kept, while 北京股份 is.
								if (parseText.size() == 2) {
									List<Emit> list = new ArrayList<Emit>();
									list.addAll(parseText);
									emitStr = removeContained(list);
									String emits = "";
									if (emitStr != null && !emitStr.isEmpty()) {
										Iterator<String> iterator2 = emitStr.iterator();
										emits = iterator2.next();
									}
									
									abbrs = company.replaceAll(keyword, "");
									Set<String> add_ = add_(company, addressTrie, abbrs, emits);
									if (add_ != null) {
										set.addAll(add_);
									}
								}
							} else {
								// Each keyword is removed from the original name, not from the
								// previous abbrs, so candidates do not accumulate removals.
								abbrs = company.replaceAll(keyword, "");
								Set<String> add = add(company, addressTrie, abbrs);
								if (add != null) {
									set.addAll(add);
								}
							}
						}
					}
				} else {
					// Single suffix match: the stripped text is kept, plus the address-stripped
					// variants from add.
					String abbr = iterator.next().getKeyword();
					abbrs = company.replaceAll(abbr, "");
					set.add(abbrs);
					Set<String> add = add(company, addressTrie, abbrs);
					if (add != null) {
						set.addAll(add);
					}
				}
			}
		} else {
			
			// No suffix match at all: the name and the name with every 公司 (or 集团) removed are the
			// candidates.
			if (company.contains("公司")) {
				
				set.add(company);
				// 去除公司
				String abbr = company.replaceAll("公司", "");
				if (abbr != null && abbr.length() >= 2) {
					set.add(abbr);
				}
			} else if (company.contains("集团")) {
				
				set.add(company);
				// 去除集团
				String abbr = company.replaceAll("集团", "");
				if (abbr != null && abbr.length() >= 2) {
					set.add(abbr);
				}
			}
		}
		
		// A fixed list of generic words is removed so that they never become short names.
		if (set != null && !set.isEmpty()) {
			if (set.contains("汽车集团")) {
				set.remove("汽车集团");
			}
			
			if (set.contains("齐聚")) {
				set.remove("齐聚");
			}
			
			if (set.contains("巨人")) {
				set.remove("巨人");
			}
			if (set.contains("行平")) {
				set.remove("行平");
			}
			if (set.contains("实业")) {
				set.remove("实业");
			}
			if (set.contains("享受")) {
				set.remove("享受");
			}
			if (set.contains("先锋")) {
				set.remove("先锋");
			}
			if (set.contains("太极")) {
				set.remove("太极");
			}
			if (set.contains("华网")) {
				set.remove("华网");
			}
			if (set.contains("海洋")) {
				set.remove("海洋");
			}
			if (set.contains("敬礼")) {
				set.remove("敬礼");
			}
			if (set.contains("风骨")) {
				set.remove("风骨");
			}
			if (set.contains("汽车")) {
				set.remove("汽车");
			}
		}
		return set;
	}
	
	
	/**
	 * 去除开头的地址，生成简称
	 * @param company
	 * @param addressTrie
	 * @param abbrs
	 * @return
	 */
	public static Set<String> add(String company, Trie addressTrie, String abbrs) {
		// Cuts a leading address from abbrs and returns the remainders as candidates; company is
		// only used for the 汽车服 rule and the multi-address start check.
		Set<String> set = new HashSet<String>();
		Collection<Emit> parseText = addressTrie.parseText(abbrs);
		
		if (!parseText.isEmpty()) {
			if (parseText.size() == 1) {
				
				Iterator<Emit> iterator2 = parseText.iterator();
				String word = iterator2.next().getKeyword();
				
				// A single address is cut only when it starts abbrs; otherwise the set stays
				// empty.
				if (abbrs.indexOf(word) == 0) {
					String replace = abbrs.replace(word, "");
					// For 汽车服 names, 汽车服务 is appended back to the remainder and kept only if that
					// string occurs in the full name. For example, 北京XX汽车服务有限公司 with abbrs 北京XX
					// yields XX汽车服务, plus 北京XX since it is at most 8 characters.
					if (company.contains("汽车服")) {
						replace += "汽车服务";
						if (company.contains(replace)) {
							set.add(replace);
							if (replace.length() <= 8) {
								set.add(abbrs);
							}
						}
					} else {
						// The remainder needs at least 2 characters; the address-prefixed form is
						// also kept when the remainder is 4 or fewer. Example: 北京小米 gives 小米 and
						// 北京小米.
						if (replace.length() >= 2) {
							set.add(replace);
							if (replace.length() <= 4) {
								set.add(abbrs);
							}
						}
					}
				}
				
			} else {
				// With several addresses, each longest one must start the full name; only the
				// remainders are added, not the address form.
				List<Emit> list = new ArrayList<Emit>();
				list.addAll(parseText);
				Set<String> emitStr = removeContained(list);
				if (emitStr != null && !emitStr.isEmpty()) {
					for (String word : emitStr) {
						
						if (company.indexOf(word) == 0) {
							String replace = abbrs.replace(word, "");
							if (replace.length() >= 2) {
								set.add(replace);
							}
						}
					}
				}
			}
		} else {
			// No address: abbrs itself is the candidate if it has at least 2 characters.
			if (abbrs.length() >= 2) {
				set.add(abbrs);
			}
		}
		return set;
	}
	
	
	/**
	 * 去除开头的地址，生成不包含在 emits 中的简称
	 * @param company
	 * @param addressTrie
	 * @param abbrs
	 * @param emits
	 * @return
	 */
	public static Set<String> add_(String company, Trie addressTrie, String abbrs, String emits) {
		// Same steps as add, except that a candidate which occurs inside emits is dropped; the 汽车服
		// rule and the no-address case skip that check.
		Set<String> set = new HashSet<String>();
		Collection<Emit> parseText = addressTrie.parseText(abbrs);
		
		if (!parseText.isEmpty()) {
			if (parseText.size() == 1) {
				Iterator<Emit> iterator2 = parseText.iterator();
				String word = iterator2.next().getKeyword();
				if (abbrs.indexOf(word) == 0) {
					String replace = abbrs.replace(word, "");
					if (company.contains("汽车服")) {
						replace += "汽车服务";
						if (company.contains(replace)) {
							set.add(replace);
							if (replace.length() <= 8) {
								set.add(abbrs);
							}
						}
					} else {
						if (replace.length() >= 2) {
							// contains is a substring test, so a candidate such as 股份 is dropped
							// when emits is 股份有限公司.
							if (!emits.contains(replace)) {
								set.add(replace);
							}
							if (replace.length() <= 4) {
								if (!emits.contains(abbrs)) {
									set.add(abbrs);
								}
							}
						}
					}
				}
				
			} else {
				List<Emit> list = new ArrayList<Emit>();
				list.addAll(parseText);
				Set<String> emitStr = removeContained(list);
				if (emitStr != null && !emitStr.isEmpty()) {
					for (String word : emitStr) {
						
						if (company.indexOf(word) == 0) {
							
							String replace = abbrs.replace(word, "");
							if (replace.length() >= 2) {
								if (!emits.contains(replace)) {
									set.add(replace);
								}
								if (replace.length() <= 4) {
									if (!emits.contains(abbrs)) {
										set.add(abbrs);
									}
								}
							}
						}
					}
				}
			}
		} else {
			if (abbrs.length() >= 2) {
				set.add(abbrs);
			}
		}
		return set;
	}
	
	
	/**
	 * 从文本中逐行读取词语到字典树
	 */
	public static void readEmotion(Trie trie, String filePath) {
		
		// Each line of a UTF-8 file is trimmed and added to the trie, blank lines included.
		String encoding = "utf-8";
		File file = new File(filePath);

		// A missing path or a directory returns silently, leaving the trie as it was.
		if (file.isFile() && file.exists()) {
			try {
				InputStreamReader read = new InputStreamReader(
						new FileInputStream(file), encoding);
				BufferedReader bufferedReader = new BufferedReader(read);
				
				String line = null;
				while ((line = bufferedReader.readLine()) != null) {
					trie.addKeyword(line.trim());
				}
				read.close();
				bufferedReader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 去除被其他词包含的词
	 * @param emits
	 * @return Set<String>
	 */
	public static Set<String> removeContained(List<Emit> emits) {
	
		// Keeps only keywords not contained in another, distinct matched keyword, comparing every
		// pair. Example: matches 北京, 北京市 and 市 leave {北京市}.
		Set<Emit> set = new HashSet<Emit>();
		set.addAll(emits);
		for(Emit e1: emits) {
			for(Emit e2: emits) {
				// Equal keywords are skipped so a word never removes itself or its repeats at
				// other positions.
				if(!e1.getKeyword().equals(e2.getKeyword())) {
					if(e1.getKeyword().contains(e2.getKeyword())) {
						set.remove(e2);
					} 
				}
			} 
		}
		// Converting to strings also merges a keyword found at several positions into one entry.
		Set<String> strSet = new HashSet<String>();
		if (set != null) {
			for (Emit emit : set) {
				strSet.add(emit.getKeyword());
			}
		} else {
			return strSet;
		}
		return strSet;
	}

	
	/**
	 * 取得所有的公司集合
	 * @return
	 */
	public static JSONObject getCompanyColl() {
		// Any exception while reading the shared state becomes status false with the exception
		// message.
		JSONObject json = new JSONObject();
		try {
			TrieColl trieColl = TrieColl.getTrieColl();
			Set<String> companyColl = trieColl.getCompanyColl();
			json.put("status", true);
			json.put("msg", "success");
			json.put("result", companyColl);
		} catch (Exception e) {
			json.put("status", false);
			json.put("msg", e.getMessage());
		}
		return json;
	}
	
	
	/**
	 * 生成公司简称
	 * @param company
	 * @return
	 * @throws Exception
	 */
	public static JSONObject toInitCompanyAbbr_(String company) throws Exception {
		// Returns the abbr_ candidate set for a name without registering it.
		JSONObject json = new JSONObject();
		if (company == null || company.trim().equals("")) {
			json.put("status", false);
			json.put("msg", "参数不合法.");
			return json;
		}
		
		TrieColl trieColl = TrieColl.getTrieColl();
		Trie abbrTrie = trieColl.getAbbrTrie();
		Trie addressTrie = trieColl.getAddressTrie();
		
		Set<String> abbr = abbr_(company, abbrTrie, addressTrie);
		json.put("result", abbr);
		json.put("status", true);
		json.put("msg", "success");
		return json;
	}
	
	
	/**
	 * 生成公司简称
	 * @param company
	 * @return
	 * @throws Exception
	 */
	public static JSONObject toInitCompanyAbbr(String company) throws Exception {
		// Returns the AbbrModel from abbr for a name without registering it; fastjson serializes
		// the model's fields under result.
		JSONObject json = new JSONObject();
		if (company == null || company.trim().equals("")) {
			json.put("status", false);
			json.put("msg", "参数不合法.");
			return json;
		}
		
		TrieColl trieColl = TrieColl.getTrieColl();
		Trie abbrTrie = trieColl.getAbbrTrie();
		Trie addressTrie = trieColl.getAddressTrie();
		
		AbbrModel abbr = abbr(company, abbrTrie, addressTrie);
		json.put("result", abbr);
		json.put("status", true);
		json.put("msg", "success");
		return json;
	}
	
	
	/**
	 * Needs the TrieColl tries to be loaded, since toInitCompanyAbbr reads them through
	 * getTrieColl.
	 */
	@Test
	public void test() {
		try {
			JSONObject object = CompanyAbbr.toInitCompanyAbbr("小米科技有限责任公司");
			System.out.println(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * 获取公司名称
	 * 默认以换行符分割
	 * @param content
	 * @return
	 */
	public static String getCompanyName(String content) {
		// Finds a known company in multi-line text; returns "" when nothing maps to a full name.
		String company = "";
		if (content == null || content.trim().equals("")) return company;
		
		// Only CRLF separates lines, so text joined by bare newlines is scanned as one line.
		String[] split = content.split("\r\n");
		
		if (split.length < 1) return company;
		
		TrieColl trieColl = TrieColl.getTrieColl();
		Trie companyTrie = trieColl.getCompanyTrie();
		Map<String, String> companyMap = trieColl.getCompanyMap();
		
		Collection<Emit> parseText = null;
		for (String str : split) {
			if (str == null || str.trim().equals("")) continue;
			
			// Lines mentioning an address are skipped so that place names do not match as company
			// names.
			if (str.contains("地址") || str.toLowerCase().contains("addr")) continue;
					
			// companyTrie holds the map keys, so both short names and self-mapped full names match
			// here.
			parseText = companyTrie.parseText(str);
			if (!parseText.isEmpty()) {
				List<Emit> list = new ArrayList<Emit>();
				list.addAll(parseText);
				
				Set<String> emitStr = removeContained(list);
				if (emitStr != null && !emitStr.isEmpty() && companyMap != null) {
					// Each mapped hit overwrites company, so the last match wins, including
					// matches on later lines.
					for (String shortName : emitStr) {
						String mappedCompany = companyMap.get(shortName);
						if (mappedCompany != null && !mappedCompany.trim().equals("")) {
							company = mappedCompany;
						}
					}
				} 
			}
		}
		
		return company;
	}
	
	
	/**
	 * 获取公司名称
	 * 默认以换行符分割
	 * @param content
	 * @return
	 */
	public static String getCompanyName_old(String content) {
		
		// Takes the last line matching the abbrsTrie as the company name, using the value part of
		// "label: value" lines.
		String company = "";
		if (content == null || content.trim().equals("")) return company;
		
		String[] split = content.split("\r\n");
		
		if (split.length < 1) return company;
		
		TrieColl trieColl = TrieColl.getTrieColl();
		Trie abbrsTrie = trieColl.getAbbrsTrie();
		
		Collection<Emit> parseText = null;
		for (String str : split) {
			if (str == null || str.trim().equals("")) continue;
					
			parseText = abbrsTrie.parseText(str);
			if (!parseText.isEmpty()) {
				// Unlike getCompanyName, the address filter here runs after matching, so only
				// matched lines are checked.
				if (str.contains("地址") || str.toLowerCase().contains("addr")) continue;
				if (!str.contains(":") && !str.contains("：")) {
					company = str;
				} else {
					// Both colon forms become ";" so that one split covers them. Example: 公司：北京小米
					// splits into two parts and yields 北京小米; any other part count keeps the whole
					// converted line.
					str = str.replaceAll("[:：]", ";");
					String[] split2 = str.split(";");
					if (split2 != null && split2.length == 2) {
						company = split2[1];
					} else {
						company = str;
					}
				}
			}
		}
		
		return company;
	}
	
	
	/**
	 * 添加公司简称
	 * @param abbr
	 * @return
	 */
	public static boolean addCompanyAbbr(String abbr) {
		// Appends the short name to abbr_.txt under the working directory, then reloads the whole
		// file into a new abbrsTrie, the trie that getCompanyName_old reads.
		if (abbr != null && !abbr.trim().equals("")) {
			// 1. 更新文件
			String path = System.getProperty("user.dir") + File.separator + "analysisData" + "/company/abbr_.txt";
			appendContext2File(path, abbr);
			// 2. 更新字典树
			TrieColl trieColl = TrieColl.getTrieColl();
			Trie abbrsTrie = new Trie();
			readEmotion(abbrsTrie, path);
			trieColl.setAbbrsTrie(abbrsTrie);
			
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * 将数据追加到文件中
	 * @param filePath
	 * @param context
	 */
	public static void appendContext2File(String filePath, String context) {
		// Appends text to a UTF-8 file, creating the file first when it does not exist.
		if (filePath == null || filePath.equals("")) return;
		
		// 1. 如果文件不存在，则创建文件
		File file = new File(filePath);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 2. 创建文件流
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath,true), "UTF-8"));
			// The line break is written before the text, so entries are separated without a
			// trailing newline, and a new empty file gets a blank first line.
			out.write("\r\n" + context);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 将数据更新到文件中
	 * @param filePath
	 * @param set
	 */
	public static void updateContext2File(String filePath, Set<String> set) {
		// Rewrites the file with one entry per CRLF-terminated line, in the set's iteration order;
		// a null or empty set returns early and leaves the file unchanged.
		if (filePath == null || filePath.equals("") || set == null || set.isEmpty()) return;
		
		// 1. 删除旧文件并重新创建
		File file = new File(filePath);
		try {
			// Deleting and recreating the file means the append-mode stream below starts from an
			// empty file.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 2. 创建文件流
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath,true), "UTF-8"));
			for (String string : set) {
				out.write(string + "\r\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}
