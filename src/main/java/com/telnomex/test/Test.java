/*
 * Derives short names from full company names and runs the analysis services around them on fixed
 * strings or spreadsheet rows. The static abbr method removes a bracketed place or a leading place
 * found by the address trie, a legal-form suffix, and an industry word found by the abbreviation
 * trie or a fixed list. It then pads what is left when it is three characters or fewer. abbr_ is a
 * variant that records a place found inside brackets and removes that bracket pair at the end,
 * without padding. removeContained keeps only trie matches that are not inside a longer match, and
 * add and add_ turn an abbreviation into candidate short forms with its leading place dropped.
 */
package com.telnomex.test;

import com.alibaba.fastjson.JSONObject;
import com.telnomex.analysis.Analysis;
import com.telnomex.category.CategoryModel;
import com.telnomex.company.CompanyAbbr;
import com.telnomex.export.Export;
import com.telnomex.find.FinderCompany;
import com.telnomex.operate.ExcelOperate;
import com.telnomex.trie.Emit;
import com.telnomex.trie.Trie;
import com.telnomex.trieColl.TrieColl;
import com.test.AbbrModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Test {
	/**
	 * Reads sample rows from a spreadsheet and finds companies in each row's title. For each row
	 * it keeps the found names that contain the row's keyword, then writes every row to a second
	 * spreadsheet. The whole run sits in one try block, so any exception, including a failed cast
	 * of the result, stops the loop and skips the export.
	 */
	public static void main(String[] args) {
		
		try {
			List<SampleModel> modelList = ExcelOperate.readTest_sample("F:/京东金融/供应链金融语料样本/baidu0719_3.xls");
			if (modelList != null && !modelList.isEmpty()) {
				for (SampleModel model : modelList) {
					
					// A fresh map per row, so filtered results never leak between rows. A row
					// whose found names all miss the keyword gets this empty map rather than null.
					Map<String,CategoryModel> map = new HashMap<String,CategoryModel>();
					
					String keyword = model.getKeyword();
					String title = model.getTitle();
					
					JSONObject jsonObject= FinderCompany.toFinder(title,"");
					boolean status = jsonObject.getBooleanValue("status");
					// A row whose result has status false gets no result map set by this loop.
					if (status) {
						// The result is cast without a check, so a value that is not a map throws
						// and ends the whole run through the outer catch.
						Map<String,CategoryModel> resultMap = (Map<String,CategoryModel>)jsonObject.get("result");  //提取关键词
						if (keyword != null && !keyword.trim().equals("")) {
							if (resultMap != null && !resultMap.isEmpty()) {
								for (Map.Entry<String,CategoryModel> entry : resultMap.entrySet()) {
									if (entry.getKey() != null) {
										// A found name is kept when it includes the keyword
										// anywhere. For example, keyword "AB" keeps "xABy" and
										// "AB" but drops "A".
										if (entry.getKey().equals(keyword) || entry.getKey().contains(keyword)) {
											map.put(entry.getKey(), entry.getValue());
										}
									}
								}
								
								model.setResultMap(map);
							}else{
								// With nothing found there is nothing to filter, so the null or
								// empty result is stored as it is.
								model.setResultMap(resultMap);
							}
						}else{
							// A blank keyword means no filtering: every found name is kept.
							model.setResultMap(resultMap);
						}
					
					}
				}
			
				// Runs only when the input had rows, so an empty or null list produces no output
				// file.
				Export.saveTest_sample(modelList, "F:/京东金融/供应链金融语料样本/baidu0719_3_res_byTtitle.xls");
				System.out.println("end");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	 
	}
	
	
	

	/**
	 * Parses card text three times. The second and third texts are identical and sit on either
	 * side of the updateCompany call, so their printed names can be compared across that call.
	 */
	@org.junit.Test
    public void testGetCompanyName() throws Exception {
		String companyName = null;
		String str = "0ample }0\r\n" + 
	               "I\r\n" + 
				   "'\r\n" + 
	               "公司名称:汽车之家\r\n" + 
				   "李明CEO 创始人 .\r\n" + 
	               "Ming Li\r\n" + 
				   "手机：13000000000\r\n" + 
	               "邮箱：mingli @sample .example\r\n" + 
				   "领英：https ://wwwiinkedin .com /in /mingli /zh -cri\r\n" + 
	               "网址：www .sample .example\r\n" + 
				   "地址：北京市示例区示例大街示例中心A座10 层";
		
		companyName = Analysis.getCompanyName(str);
		System.out.println("单位名称：" + companyName);
		
		
		str = "0ample }0\r\n" + 
			     "I\r\n" + 
				 "'\r\n" + 
			     "公司名称:中科点击\r\n" + 
				 "李明CEO 创始人 .\r\n" + 
			     "Ming Li\r\n" + 
				 "手机：13000000000\r\n" + 
			     "邮箱：mingli @sample .example\r\n" + 
				 "领英：https ://wwwiinkedin .com /in /mingli /zh -cri\r\n" + 
			     "网址：www .sample .example\r\n" + 
				 "地址：北京市示例区示例大街示例中心A座10 层";
		
		companyName = Analysis.getCompanyName(str);
		
		System.out.println("单位名称：" + companyName);
		
		 JSONObject jsonObject = Analysis.updateCompany("中科点击（北京）科技有限公司");
		 System.out.println(jsonObject);
		
		str = "0ample }0\r\n" + 
					     "I\r\n" + 
						 "'\r\n" + 
					     "公司名称:中科点击\r\n" + 
						 "李明CEO 创始人 .\r\n" + 
					     "Ming Li\r\n" + 
						 "手机：13000000000\r\n" + 
					     "邮箱：mingli @sample .example\r\n" + 
						 "领英：https ://wwwiinkedin .com /in /mingli /zh -cri\r\n" + 
					     "网址：www .sample .example\r\n" + 
						 "地址：北京市示例区示例大街示例中心A座10 层";
		
		companyName = Analysis.getCompanyName(str);
		
		System.out.println("单位名称：" + companyName);
		
		 jsonObject = Analysis.getInitCompanyAbbr("中科点击（北京）科技有限公司");
		System.out.println(jsonObject);
		
	}
	
	
	/**
	 * Looks up keywords in a title, registers two terms with addKeyword, then looks up a title
	 * that contains both. The two outputs show the lookup before and after registration.
	 */
	@org.junit.Test
    public void testKeyword() throws Exception {
		String title = "大数据人工智能时代引发的恐慌";
		JSONObject jsonObject = Analysis.findKeyword(title);
		System.out.println(jsonObject);
		
		Set<String> keywordColl = new HashSet<>();
		keywordColl.add("深度学习");
		keywordColl.add("人工智能");
		
		
		boolean status = Analysis.addKeyword(keywordColl);
		System.out.println(status);
		
		 title = "深度学习或成为大数据人工智能时代重要手段";
		 jsonObject = Analysis.findKeyword(title);
		System.out.println(jsonObject);
	}
	
	
	
	/**
	 * The result is cast to a set of strings only when the status flag is true; otherwise just the
	 * raw object is printed.
	 */
	@org.junit.Test
    public void testCompanyAbbr() throws Exception {
		JSONObject jsonObject = Analysis.getInitCompanyAbbr("小米科技有限责任公司");
		System.out.println(jsonObject);
		boolean status = jsonObject.getBooleanValue("status");
		if (status) {
			Set<String> set = (Set<String>)jsonObject.get("result");
			System.out.println(set);
		}
	}
	
	
	
	/**
	 * Prints each field of the model returned by toInitCompanyAbbr. It then calls updateCompany on
	 * the same full name and getCompany with one text as both arguments.
	 */
	@org.junit.Test
    public void testGetCompany() throws Exception {
		
		JSONObject jsonObject = CompanyAbbr.toInitCompanyAbbr("小米科技有限责任公司");
		System.out.println(jsonObject);
		boolean status = jsonObject.getBooleanValue("status");
		if (status) {
			AbbrModel abbrModel= (AbbrModel)jsonObject.get("result");
			System.out.println("全称："+abbrModel.getCompany());
			System.out.println("地名："+abbrModel.getAddress());
			System.out.println("简称："+abbrModel.getAbbr());
			System.out.println("括号地名："+abbrModel.getAddress1());
			System.out.println("行业："+abbrModel.getIndustry());
			System.out.println("后缀："+abbrModel.getSuffix());
			System.out.println("最终简称："+abbrModel.getResultAbbr());
			
		}
		
		jsonObject = Analysis.updateCompany("小米科技有限责任公司");
		System.out.println(jsonObject);
		
		
		jsonObject = Analysis.getCompany("小米5s上线", "小米5s上线");
		System.out.println(jsonObject);
		
		
	}
	
	
	/**
	 * Batch run: every name read from the sheet goes through the local abbr method. When the
	 * status is true, the string form of getInitCompanyAbbr's result is attached, and all models
	 * are then exported together. Exceptions are printed and end the run before the export.
	 */
	@org.junit.Test
    public void test11() {
		try {
			 
			// Both tries come from the same TrieColl object and are reused for every company in
			// the loop.
			TrieColl trieColl = TrieColl.getTrieColl();
			Trie abbrTrie = trieColl.getAbbrTrie();
			Trie addressTrie = trieColl.getAddressTrie();
			
			List<String> companyList = ExcelOperate.readTest_("F:/慧数平台/招商平台/t_indus_company.xls");
			List<AbbrModel> resultList = new ArrayList<AbbrModel>();
			if (companyList != null && !companyList.isEmpty()) {
				for (String company : companyList) {
					
				AbbrModel abbrModel = abbr(company,abbrTrie,addressTrie);
				
					if (abbrModel != null) {
						JSONObject jsonObject = Analysis.getInitCompanyAbbr(company);
						boolean status = jsonObject.getBooleanValue("status");
						if (status) {
							// The toString form of the result is stored, so the sheet receives the
							// printed collection as one text value.
							String coll = jsonObject.get("result").toString();
							abbrModel.setAbbrColl(coll);
						}
						
						resultList.add(abbrModel);
					}
				}
			
				Export.saveTest_(resultList, "F:/慧数平台/招商平台/resultAbbrNew1.xls");
				System.out.println("end");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	/**
	 * Runs abbr on one fixed name and prints every field it fills.
	 */
	@org.junit.Test
    public void testAbbr() throws Exception {
		 
		TrieColl trieColl = TrieColl.getTrieColl();
		Trie abbrTrie = trieColl.getAbbrTrie();
		Trie addressTrie = trieColl.getAddressTrie();
		AbbrModel abbrModel = abbr("紫光股份有限公司",abbrTrie,addressTrie);
		
		System.out.println("全称："+abbrModel.getCompany());
		System.out.println("地名："+abbrModel.getAddress());
		System.out.println("简称："+abbrModel.getAbbr());
		System.out.println("括号地名："+abbrModel.getAddress1());
		System.out.println("行业："+abbrModel.getIndustry());
		System.out.println("后缀："+abbrModel.getSuffix());
		System.out.println("最终简称："+abbrModel.getResultAbbr());
		
	}
	
	
	@org.junit.Test
    public void testReg() {
		String company = "光大环保能源(宁波)有限公司";
		// Group 1 is the text before the first "(" and group 2 the text up to the first ")" after
		// it. Group 3 is the lazy tail up to, but not including, the next Unicode punctuation
		// character.
		String reg= "(.*?)\\((.*?)\\)(.*?)(?=[\\pP])";
		
		Pattern p = Pattern.compile(reg);
        // The appended "." gives the lookahead a punctuation character to stop at; without it, a
        // name with no punctuation after ")" would not match. For "AB(CD)EF." group 2 is "CD".
        Matcher m = p.matcher(company + ".");
		
        if (m.find()) {
        	System.out.println(m.group(2));
            
        }
	}
	
	
	
	/**
	 * Builds an AbbrModel from a full name. It records the leading or bracketed place, the
	 * legal-form suffix and an industry word. abbr and resultAbbr hold the name with those parts
	 * removed, and resultAbbr is then grown when it is three characters or fewer. A null or blank
	 * name sets none of the first-stage fields.
	 */
	public static AbbrModel abbr(String company,Trie abbrTrie,Trie addressTrie) throws Exception {
		
		AbbrModel abbrModel = new AbbrModel();
		
		
		if (company != null && !company.trim().equals("")) {
			abbrModel.setCompany(company);
			
			
			String reg = "";
			Pattern p = null;
			Matcher m = null;
			
			// Only names without brackets are searched for a leading place. A bracketed name takes
			// its place from inside the brackets instead and leaves address unset.
			if (!company.contains("（") && !company.contains("(")) {
				Collection<Emit> addressEmits = addressTrie.parseText(company);
				if (!addressEmits.isEmpty()) {
					// A single match counts only if the name starts with it; a place found later
					// in the name is ignored.
					if (addressEmits.size() == 1) {
				    	Iterator<Emit> iterator = addressEmits.iterator();
				    	String emitStr = iterator.next().getKeyword();
				    	
				    	if (company.indexOf(emitStr)== 0) {
				    		abbrModel.setAddress(emitStr);
				    		
				    	
				    	}
					}else{
						List<Emit> list = new ArrayList<Emit>();
	             		list.addAll(addressEmits);
	             		
	             		// Dropping matches inside longer ones leaves at most one distinct match at
	             		// position 0. Of two matches that both start at 0, the shorter is a prefix
	             		// of the longer and is removed.
	             		Set<String> set = removeContained(list);
	             		if (set != null && !set.isEmpty()) {
	            			for (String emitStr : set) {
	            				
	    				    	if (company.indexOf(emitStr)== 0) {
	    				    		abbrModel.setAddress(emitStr);
	    				    		
	    				    	}
	    					}
	            		}
	             		
					}
				}
			}else{
				// ASCII brackets are tried first, so a name holding both kinds uses only the ASCII
				// pattern.
				if (company.contains("(")) {
					reg= "(.*?)\\((.*?)\\)(.*?)(?=[\\pP])";
					
					p = Pattern.compile(reg);
					m = p.matcher(company + ".");
					
					if (m.find()) {
						abbrModel.setAddress1(m.group(2));
			        	
						// The bracket pair and its contents are cut from the name before the
						// abbreviation trie runs, so "AB(CD)EF" becomes "ABEF". Every later step
						// works on this shortened name.
						company = company.replace("(" + m.group(2) + ")", "");
			            
					}
				}
				
				else{
					// Same pattern with full-width brackets, which are also Unicode punctuation.
					reg= "(.*?)（(.*?)）(.*?)(?=[\\pP])";
					p = Pattern.compile(reg);
					m = p.matcher(company + ".");
					
					if (m.find()) {
						abbrModel.setAddress1(m.group(2));
			        	
						company = company.replace("（" + m.group(2) + "）", "");
			            
					}
				} 
				
			}
			
			Collection<Emit> abbrEmits = abbrTrie.parseText(company);
			Collection<String> set = null;
    		
			// Suffix and industry come from the surviving matches. Each match overwrites both, so
			// when several match, the last one in set iteration order wins.
			if (!abbrEmits.isEmpty()) {
         		
         		List<Emit> list = new ArrayList<Emit>();
         		list.addAll(abbrEmits);
         		
         		 set = removeContained(list);
         		
         		if (set != null && !set.isEmpty()) {
         			for (String emitStr : set) {
         				// Longer suffixes are tested before the ones they contain, so "股份有限公司" is
         				// not read as "有限公司". A match "X股份有限公司" gives suffix "股份有限公司" and industry
         				// "X"; a match with none of these suffixes changes neither field.
         				if (emitStr.contains("责任股份有限公司")) {
         					
         					abbrModel.setSuffix("责任股份有限公司");
         					abbrModel.setIndustry(emitStr.replace("责任股份有限公司", ""));
         					
         				}else if (emitStr.contains("股份责任有限公司")) {
         					
         					abbrModel.setSuffix("股份责任有限公司");
         					abbrModel.setIndustry(emitStr.replace("股份责任有限公司", ""));
         					
         				}else if (emitStr.contains("股份有限公司")) {
         					
         					abbrModel.setSuffix("股份有限公司");
         					abbrModel.setIndustry(emitStr.replace("股份有限公司", ""));
         					
         				}else if (emitStr.contains("有限公司")) {
         					
         					abbrModel.setSuffix("有限公司");
         					abbrModel.setIndustry(emitStr.replace("有限公司", ""));
         					
         				}
         				else if (emitStr.contains("股份公司")) {
         					
         					abbrModel.setSuffix("股份公司");
         					abbrModel.setIndustry(emitStr.replace("股份公司", ""));
         					
         				}
         				
         				else if (emitStr.contains("集团有限责任公司")) {
         					
         					abbrModel.setSuffix("集团有限责任公司");
         					abbrModel.setIndustry(emitStr.replace("集团有限责任公司", ""));
         					
         				}
         				else if (emitStr.contains("有限责任公司")) {
         					
         					abbrModel.setSuffix("有限责任公司");
         					abbrModel.setIndustry(emitStr.replace("有限责任公司", ""));
         					
         				}else if (emitStr.contains("集团公司")) {
         					
         					// For a group-company match only "公司" becomes the suffix, so the
         					// industry keeps the group word: "X集团公司" gives industry "X集团".
         					abbrModel.setSuffix("公司");
         					abbrModel.setIndustry(emitStr.replace("公司", ""));
         					
         				}
         				 
					}
         			
         		}
         	}
         	else{
         		 
         		// With no trie match, a name holding "公司" gets that as its suffix, and a name
         		// holding only "集团" gets "集团". abbr is set again from the stripped name further
         		// down.
         		if (company.contains("公司")) {
         			String abbr = company.replaceAll("公司", "");
         			
    				// Kept only when at least two characters remain.
    				if (abbr != null && abbr.length() >= 2) {
    					abbrModel.setAbbr(abbr);
    				}
    				
    				abbrModel.setSuffix("公司");
    				
    			}else if (company.contains("集团")) {
					
					String abbr = company.replaceAll("公司", "");
         			
    				if (abbr != null && abbr.length() >= 2) {
    					abbrModel.setAbbr(abbr);
    				}
    				
    				abbrModel.setSuffix("集团");
    				
         		}
         		
         	}
		}
		
		
		
		 
		if (abbrModel != null) {
			 
			// Starts from the name after any bracket removal. Each replace removes every
			// occurrence, so a part repeated in the name disappears each time.
			String str = company;
			if (abbrModel.getSuffix() != null) {
				str = str.replace(abbrModel.getSuffix(), "");
			}
			
			if (abbrModel.getAddress() != null) {
				str = str.replace(abbrModel.getAddress(), "");
			}
			
			
			// An industry from the trie takes priority and is removed from the remainder.
			if (abbrModel.getIndustry() != null && !abbrModel.getIndustry().equals("")) {
				
				str = str.replace(abbrModel.getIndustry(), "");
			}else {
				// Only the first hit in this fixed order is removed and recorded. Longer words
				// come before their shorter forms, for example "金融信息服务" before "金融", "生物技术" before
				// "生物" and "房地产开发" before "房地产".
				if (str.contains("物联网")) {
					str = str.replace("物联网", "");
					abbrModel.setIndustry("物联网");
				}else if (str.contains("物流")) {
					str = str.replace("物流", "");
					abbrModel.setIndustry("物流");
				}else if (str.contains("金融信息服务")) {
					str = str.replace("金融信息服务", "");
					abbrModel.setIndustry("金融信息服务");
				}else if (str.contains("电子商务")) {
					str = str.replace("电子商务", "");
					abbrModel.setIndustry("电子商务");
				}else if (str.contains("金融")) {
					str = str.replace("金融", "");
					abbrModel.setIndustry("金融");
				}else if (str.contains("文化发展")) {
					str = str.replace("文化发展", "");
					abbrModel.setIndustry("文化发展");
				}else if (str.contains("大数据信息")) {
					str = str.replace("大数据信息", "");
					abbrModel.setIndustry("大数据信息");
				}else if (str.contains("生物技术")) {
					str = str.replace("生物技术", "");
					abbrModel.setIndustry("生物技术");
				}else if (str.contains("生物")) {
					str = str.replace("生物", "");
					abbrModel.setIndustry("生物");
				}else if (str.contains("能源")) {
					str = str.replace("能源", "");
					abbrModel.setIndustry("能源");
				}else if (str.contains("制造")) {
					str = str.replace("制造", "");
					abbrModel.setIndustry("制造");
				}
				
				else if (str.contains("房地产开发")) {
					str = str.replace("房地产开发", "");
					abbrModel.setIndustry("房地产开发");
				}else if (str.contains("房地产")) {
					str = str.replace("房地产", "");
					abbrModel.setIndustry("房地产");
				}else if (str.contains("集团")) {
					str = str.replace("集团", "");
					abbrModel.setIndustry("集团");
				}else if (str.contains("汽车")) {
					str = str.replace("汽车", "");
					abbrModel.setIndustry("汽车");
				}
			}
			 
			// abbr and resultAbbr both start as the stripped remainder; only resultAbbr is grown
			// below.
			abbrModel.setAbbr(str);
			abbrModel.setResultAbbr(str);
			
			
			if (abbrModel.getResultAbbr() != null && !abbrModel.getResultAbbr().trim().equals("")) {
				// Four or more characters are kept as they are. A shorter result first gets the
				// industry appended, then the address prepended if it is still three or fewer. For
				// example, "A" with industry "BC" and address "DE" becomes "ABC", then "DEABC".
				if (abbrModel.getResultAbbr().length() >= 4) {
				    
				}
				else{
					
					if (abbrModel.getIndustry() != null && !abbrModel.getIndustry().trim().equals("")) {
						abbrModel.setResultAbbr(abbrModel.getResultAbbr() + abbrModel.getIndustry());
					}
					
					
					if (abbrModel.getResultAbbr() != null && abbrModel.getResultAbbr().length() <= 3) {
						if (abbrModel.getAddress() != null && !abbrModel.getAddress().trim().equals("")) {
							abbrModel.setResultAbbr(abbrModel.getAddress() + abbrModel.getResultAbbr());
						}
					}
					
					
				}
			}
			
			else{
				// An empty remainder falls back to the industry alone. With no industry either, it
				// stays empty, and the address, if any, becomes the whole result.
				if (abbrModel.getIndustry() != null && !abbrModel.getIndustry().trim().equals("")) {
					abbrModel.setResultAbbr(abbrModel.getIndustry());
				}
				
				
				if (abbrModel.getResultAbbr() != null && abbrModel.getResultAbbr().length() <= 3) {
					if (abbrModel.getAddress() != null && !abbrModel.getAddress().trim().equals("")) {
						abbrModel.setResultAbbr(abbrModel.getAddress() + abbrModel.getResultAbbr());
					}
				}
			}
			
			
			// A result still three characters or fewer gets the suffix appended, so "A" with
			// suffix "有限公司" becomes "A有限公司".
			if (abbrModel.getResultAbbr() != null && abbrModel.getResultAbbr().length() <= 3) {
				if (abbrModel.getSuffix() != null && !abbrModel.getSuffix().trim().equals("")) {
					abbrModel.setResultAbbr(abbrModel.getResultAbbr() + abbrModel.getSuffix());
				}
			}
			
			
		}
		return abbrModel;
		
	}
	
	
	
	/**
	 * Variant of abbr that also searches the address trie for bracketed names and records a place
	 * found inside brackets as address1. That bracket pair is removed from the final abbr rather
	 * than before the trie runs. It fills abbr but not resultAbbr, uses a shorter industry list
	 * and also tests "集团股份有限公司" as a suffix.
	 */
	public static AbbrModel abbr_(String company,Trie abbrTrie,Trie addressTrie) throws Exception {
		
		AbbrModel abbrModel = new AbbrModel();
		String abbrs = "";
		
		if (company != null && !company.trim().equals("")) {
			abbrModel.setCompany(company);
			
			if (!company.contains("（") && !company.contains("(")) {
				Collection<Emit> addressEmits = addressTrie.parseText(company);
				if (!addressEmits.isEmpty()) {
					if (addressEmits.size() == 1) {
				    	Iterator<Emit> iterator = addressEmits.iterator();
				    	String emitStr = iterator.next().getKeyword();
				    	
				    	if (company.indexOf(emitStr)== 0) {
				    		abbrModel.setAddress(emitStr);
				    	}
					}else{
						List<Emit> list = new ArrayList<Emit>();
	             		list.addAll(addressEmits);
	             		
	             		Set<String> set = removeContained(list);
	             		if (set != null && !set.isEmpty()) {
	            			for (String emitStr : set) {
	            				abbrs = company.replaceAll(emitStr, "");
	    				    	if (company.indexOf(emitStr)== 0) {
	    				    		abbrModel.setAddress(emitStr);
	    				    	}
	    					}
	            		}
	             		
					}
				}
			}else{
				// w ends as the bracketed form of the last place tested, or stays empty when the
				// trie finds no place.
				String w = "";
				Collection<Emit> addressEmits = addressTrie.parseText(company);
				if (!addressEmits.isEmpty()) {
					if (addressEmits.size() == 1) {
				    	Iterator<Emit> iterator = addressEmits.iterator();
				    	String emitStr = iterator.next().getKeyword();
				    	// A place at the start is an address; otherwise the ASCII bracket form is
				    	// checked before the full-width one.
				    	w = "("+emitStr+")";
				    	if (company.indexOf(emitStr)== 0) {
				    		abbrModel.setAddress(emitStr);
				    		
				    	}else if (company.contains(w)){
				    		abbrModel.setAddress1(emitStr);
				    	}else{
				    		w = "（"+emitStr+"）";
				    		if (company.contains(w)) {
				    			abbrModel.setAddress1(emitStr);
							}
				    	}
					}else{
						List<Emit> list = new ArrayList<Emit>();
	             		list.addAll(addressEmits);
	             		
	             		Set<String> set = removeContained(list);
	             		if (set != null && !set.isEmpty()) {
	            			for (String emitStr : set) {
	            				abbrs = company.replaceAll(emitStr, "");
	    				    	w = "("+emitStr+")";
	    				    	if (company.indexOf(emitStr)== 0) {
	    				    		abbrModel.setAddress(emitStr);
	    				    		 
	    				    	}else if (company.contains(w) || company.contains("（"+emitStr+"）")){
	    				    		abbrModel.setAddress1(emitStr);
	    				    	}
	    					}
	            		}
	             		
					}
				}
				
				// Any non-empty place makes w at least three characters long, so this runs
				// whenever a place was found. abbr is set again at the end.
				if (w != null && w.trim().length() > 2) {
					abbrs = company.replace(w, "");
					abbrModel.setAbbr(abbrs);
				}
				
				
			}
			
			// Unlike abbr, the trie runs on the full name with its brackets still in place.
			Collection<Emit> abbrEmits = abbrTrie.parseText(company);
			Collection<String> set = null;
    		
			if (!abbrEmits.isEmpty()) {
         		
         		List<Emit> list = new ArrayList<Emit>();
         		list.addAll(abbrEmits);
         		
         		 set = removeContained(list);
         		
         		if (set != null && !set.isEmpty()) {
         			for (String emitStr : set) {
         				// Same suffix order as abbr, with "集团股份有限公司" tested before "股份有限公司" so the
         				// group word stays in the suffix rather than the industry.
         				if (emitStr.contains("责任股份有限公司")) {
         					
         					abbrModel.setSuffix("责任股份有限公司");
         					abbrModel.setIndustry(emitStr.replace("责任股份有限公司", ""));
         					
         				}else if (emitStr.contains("集团股份有限公司")) {
         					
         					abbrModel.setSuffix("集团股份有限公司");
         					abbrModel.setIndustry(emitStr.replace("集团股份有限公司", ""));
         					
         				}else if (emitStr.contains("股份责任有限公司")) {
         					
         					abbrModel.setSuffix("股份责任有限公司");
         					abbrModel.setIndustry(emitStr.replace("股份责任有限公司", ""));
         					
         				}
         				
         				else if (emitStr.contains("股份有限公司")) {
         					
         					abbrModel.setSuffix("股份有限公司");
         					abbrModel.setIndustry(emitStr.replace("股份有限公司", ""));
         					
         				}else if (emitStr.contains("有限公司")) {
         					
         					abbrModel.setSuffix("有限公司");
         					abbrModel.setIndustry(emitStr.replace("有限公司", ""));
         					
         				}else if (emitStr.contains("股份公司")) {
         					
         					abbrModel.setSuffix("股份公司");
         					abbrModel.setIndustry(emitStr.replace("股份公司", ""));
         					
         				}else if (emitStr.contains("有限责任公司")) {
         					
         					abbrModel.setSuffix("有限责任公司");
         					abbrModel.setIndustry(emitStr.replace("有限责任公司", ""));
         					
         				}else if (emitStr.contains("集团公司")) {
         					
         					abbrModel.setSuffix("公司");
         					abbrModel.setIndustry(emitStr.replace("公司", ""));
         					
         				}
         				 
					}
         			
         		}
         	}
         	else{
         		 
         		if (company.contains("公司")) {
         			String abbr = company.replaceAll("公司", "");
         			
    				if (abbr != null && abbr.length() >= 2) {
    					abbrModel.setAbbr(abbr);
    				}
    				
    				abbrModel.setSuffix("公司");
    				
    			}else if (company.contains("集团")) {
					
					String abbr = company.replaceAll("公司", "");
         			
    				if (abbr != null && abbr.length() >= 2) {
    					abbrModel.setAbbr(abbr);
    				}
    				
    				abbrModel.setSuffix("集团");
    				
         		}
         		
         	}
		}
		
		
		
		 
		if (abbrModel != null) {
			 
			String str = company;
			if (abbrModel.getSuffix() != null) {
				str = str.replace(abbrModel.getSuffix(), "");
			}
			
			if (abbrModel.getAddress() != null) {
				str = str.replace(abbrModel.getAddress(), "");
			}
			
			
			// Same rule as abbr with a shorter fixed list; a remainder holding no list word leaves
			// industry unset.
			if (abbrModel.getIndustry() != null && !abbrModel.getIndustry().equals("")) {
				
				str = str.replace(abbrModel.getIndustry(), "");
			}else {
				if (str.contains("物联网")) {
					str = str.replace("物联网", "");
					abbrModel.setIndustry("物联网");
				}else if (str.contains("物流")) {
					str = str.replace("物流", "");
					abbrModel.setIndustry("物流");
				}else if (str.contains("金融信息服务")) {
					str = str.replace("金融信息服务", "");
					abbrModel.setIndustry("金融信息服务");
				}else if (str.contains("电子商务")) {
					str = str.replace("电子商务", "");
					abbrModel.setIndustry("电子商务");
				}else if (str.contains("金融")) {
					str = str.replace("金融", "");
					abbrModel.setIndustry("金融");
				}else if (str.contains("文化发展")) {
					str = str.replace("文化发展", "");
					abbrModel.setIndustry("文化发展");
				}else if (str.contains("大数据信息")) {
					str = str.replace("大数据信息", "");
					abbrModel.setIndustry("大数据信息");
				}else if (str.contains("生物技术")) {
					str = str.replace("生物技术", "");
					abbrModel.setIndustry("生物技术");
				}else if (str.contains("房地产开发")) {
					str = str.replace("房地产开发", "");
					abbrModel.setIndustry("房地产开发");
				}else if (str.contains("房地产")) {
					str = str.replace("房地产", "");
					abbrModel.setIndustry("房地产");
				}
			}
			
			// Brackets go last, in both forms. The pair is removed only when the earlier removals
			// left its exact text intact.
			if (abbrModel.getAddress1() != null) {
				str = str.replace("(" + abbrModel.getAddress1() + ")", "");
				str = str.replace("（" + abbrModel.getAddress1() + "）", "");
			}
			
			abbrModel.setAbbr(str);
			
		}
		return abbrModel;
		
	}
	
	
	
	/**
	 * Returns the keywords of matches that are not a proper substring of another match's keyword,
	 * with duplicates collapsed. For example, "AB", "ABC" and "D" give {"ABC", "D"}. Every pair is
	 * compared, so cost grows with the square of the list length; an empty list gives an empty
	 * set.
	 */
	public static Set<String>  removeContained(List<Emit> emits){
	    Set<Emit> set=new HashSet<Emit>();
	    set.addAll(emits);
	    for(Emit e1:emits){
	        for(Emit e2:emits){
	            // Equal keywords never remove each other, so a keyword found twice survives as one
	            // string.
	            if(!e1.getKeyword().equals(e2.getKeyword())){
	                if(e1.getKeyword().contains(e2.getKeyword())){
	                    // The set holds the same Emit objects as the list, so this removes the
	                    // contained match itself.
	                    set.remove(e2);
	                }
	            }
	        }
	    }
	    Set<String> strSet = new HashSet<String>();
	    if (set != null) {
	    	
	    	for(Emit e:set){
	    		strSet.add(e.getKeyword());
			}
	    	return strSet;
		}
	    return strSet;
	}
	
	
	
	
	/**
	 * Turns an abbreviation into candidate short names by dropping a place the address trie finds
	 * in it. With one place at the start of abbrs, the rest is added when it has at least two
	 * characters, plus abbrs itself when the rest has four or fewer. With several places, the rest
	 * is added for each place the company name starts with; with none, abbrs is added when it has
	 * two or more characters. Any other case returns an empty set.
	 */
	public static Set<String> add(String company,Trie addressTrie,String abbrs){
		Set<String> set = new HashSet<String>();
		
	Collection<Emit> addressEmits = addressTrie.parseText(abbrs);
		
		if (!addressEmits.isEmpty()) {
			if (addressEmits.size() == 1) {
		    	Iterator<Emit> iterator = addressEmits.iterator();
		    	String emitStr = iterator.next().getKeyword();
		    						    						    							
		    	if (abbrs.indexOf(emitStr)== 0) {   //简称以地域开头

		    		String replace = abbrs.replace(emitStr, "");
		    		// For names containing "汽车服", the rest is extended with "汽车服务" and kept only
		    		// if the full name contains that text. In that case abbrs is also added when
		    		// the extended rest has eight characters or fewer.
		    		if (company.contains("汽车服")) {
		    			replace = replace+"汽车服务";
						if (company.contains(replace)) {
	    					set.add(replace);
	    					if (replace.length() <= 8) {
	    						set.add(abbrs);
							}
						}
					} else{
		    			// For example, a place followed by "ABC" gives rest "ABC" (3 characters),
		    			// so both "ABC" and the whole abbreviation are added.
		    			if (replace.length() >= 2) {
		    				
		    				set.add(replace);
	    					
	    					if (replace.length() <= 4) {
	    						set.add(abbrs);
							}
		    			}
					}
		    		
		    	}
			}else{
				List<Emit> list = new ArrayList<Emit>();
         		list.addAll(addressEmits);
         		
         		Set<String> emitSet = removeContained(list);
         		if (emitSet != null && !emitSet.isEmpty()) {
         			for (String emitStr : emitSet) {
         				
				    	// Here the company name, not abbrs, must start with the place, and the
				    	// whole abbreviation is never added.
				    	if (company.indexOf(emitStr)== 0) {   //公司名以地域开头
				    		String replace = abbrs.replace(emitStr, "");
			    			
			    			if (replace.length() >= 2) {
			    				
			    				set.add(replace);
			    				
							}
				    	}
					}
         			
         		}
         		
			}
		}else{//未识别到地域，长度小于2的不识别
			if (abbrs.length() >= 2) {
    			set.add(abbrs);
			} 
		}
		
		return set;
	}
	
	
	
	
	/**
	 * Same candidates as add, except that a candidate is skipped when the emits string already
	 * contains it. In the several-place case, abbrs is also added when the rest has four or fewer
	 * characters. The "汽车服" branch adds without this check.
	 */
	public static Set<String> add_(String company,Trie addressTrie,String abbrs,String emits){
		Set<String> set = new HashSet<String>();
		
		Collection<Emit> addressEmits = addressTrie.parseText(abbrs);
		
		if (!addressEmits.isEmpty()) {
			if (addressEmits.size() == 1) {
		    	Iterator<Emit> iterator = addressEmits.iterator();
		    	String emitStr = iterator.next().getKeyword();
		    						    						    							
		    	if (abbrs.indexOf(emitStr)== 0) {   //简称以地域开头

		    		String replace = abbrs.replace(emitStr, "");
		    		if (company.contains("汽车服")) {
		    			replace = replace+"汽车服务";
						if (company.contains(replace)) {
							set.add(replace);
	    					
	    					if (replace.length() <= 8) {
	    						set.add(abbrs);
							}
						}
					} else{
		    			if (replace.length() >= 2) {
		    				// String.contains is used, so any substring counts: with emits
		    				// "ABC,XY", rest "AB" is skipped.
		    				if (!emits.contains(replace)) {
		    					set.add(replace);
							}
		    				
	    					if (replace.length() <= 4 && !emits.contains(abbrs)) {
	    						set.add(abbrs);
							}
		    			}
					}
		    		
		    	}
			}else{
				List<Emit> list = new ArrayList<Emit>();
         		list.addAll(addressEmits);
         		
         		Set<String> emitSet = removeContained(list);
         		if (emitSet != null && !emitSet.isEmpty()) {
         			for (String emitStr : emitSet) {
         				
				    	if (company.indexOf(emitStr)== 0) {   //公司名以地域开头
				    		String replace = abbrs.replace(emitStr, "");
			    			
			    			if (replace.length() >= 2) {
			    				
			    				if (!emits.contains(replace)) {
			    					set.add(replace);
								}
			    				
			    				if (replace.length() <= 4 && !emits.contains(abbrs)) {
			    					set.add(abbrs);
								}
							}
				    	}
					}
         			
         		}
         		
			}
		}else{//未识别到地域，长度小于2的不识别
			if (abbrs.length() >= 2) {
				
    			set.add(abbrs);
    		
			} 
		}
		
		return set;
	}
	
}
