/*
 * Builds Excel 97 (.xls) workbooks with Apache POI from in-memory maps and lists and writes each
 * one to a file. Every static method makes its own HSSFWorkbook and writes a centered header in
 * row 0. It then fills data rows from row 1 onward and streams the workbook to a path, so calls
 * share no state. The two map-of-text exports drop oversize entries and move to a new sheet near
 * the row limit. The event and sample exports can spread one input item over several rows.
 */
package com.telnomex.export;

import com.telnomex.category.CategoryModel;
import com.telnomex.event.copy.Article;
import com.telnomex.event.copy.EventInfo;
import com.telnomex.test.SampleModel;
import com.telnomex.test.SubModel;
import com.telnomex.test.SubModelColl;
import com.test.AbbrModel;

import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.SpreadsheetVersion;

/**
 * Holds only static methods and no fields. Each method returns only after its workbook has been
 * written or the write error has been rethrown.
 */
public class Export {
	/**
	 * Writes one key/value pair per map entry, in the map's iteration order, to a fixed output
	 * file. It returns nothing.
	 */
	public static void saveArticle(Map<String, String> map) throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("sheet");
		// Row 0 holds the header. Data rows start at 1 because i is incremented before each
		// createRow.
		HSSFRow row = sheet.createRow(0);
		// The centered style is applied only to header cells, and data cells keep the default
		// style.
		HSSFCellStyle style = wb.createCellStyle();
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		HSSFCell cell = row.createCell(0);
		cell.setCellValue("标题");
		cell.setCellStyle(style);

		cell = row.createCell(1);
		cell.setCellValue("内容");
		cell.setCellStyle(style);
		int j = 1;
		int i = 0;
		for (Entry<String, String> e : map.entrySet()) {
			// Values whose length reaches the .xls per-cell text limit are skipped without a row
			// being used. A null value throws NullPointerException at length().
			if (e.getValue().length() < SpreadsheetVersion.EXCEL97.getMaxTextLength()) {
				i++;
				// start a new sheet before the row limit is reached
				if (i % SpreadsheetVersion.EXCEL97.getLastRowIndex() == 0) {
					// For EXCEL97 the last row index is 65535, so i reaches that value once rows
					// 1..65534 are filled. The 65535th kept entry then goes to row 1 of a new
					// sheet named "sheet1", the next rollover to "sheet2", and so on, which leaves
					// the last row of each sheet unused.
					sheet = wb.createSheet("sheet" + j++);
					row = sheet.createRow(0);
					// A fresh style object is created for each new sheet, so the workbook gains
					// one style per rollover.
					style = wb.createCellStyle();
					style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
					cell = row.createCell(0);
					cell.setCellValue("标题");
					cell.setCellStyle(style);
					cell = row.createCell(1);
					cell.setCellValue("内容");
					cell.setCellStyle(style);
					// Resetting to 1 puts the current entry directly under the new sheet's header,
					// and the modulo test fires again only when i climbs back to 65535.
					i = 1;
				}
				row = sheet.createRow(i);
				row.createCell(0).setCellValue(e.getKey());
				row.createCell(1).setCellValue(e.getValue());
			}
		}

		// Failures opening or writing the file are printed and rethrown to the caller.
		try {
			// The destination is fixed here rather than passed in. FileOutputStream creates the
			// file or truncates an existing one.
			FileOutputStream fout = new FileOutputStream(
					"D:/新建文件夹/education/work/test/教育文章1.xls");
			wb.write(fout);
			fout.close();
		} catch (Exception e1) {
			e1.printStackTrace();
			throw e1;
		}

	}

	/**
	 * Writes each map key with its set of strings to the caller's path, using the same skip and
	 * sheet-rollover scheme as saveArticle.
	 */
	public static void saveCompany_jdjr(Map<String, Set<String>> map,
			String outputpath) throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("sheet");
		HSSFRow row = sheet.createRow(0);
		HSSFCellStyle style = wb.createCellStyle();
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		HSSFCell cell = row.createCell(0);
		cell.setCellValue("公司名称");
		cell.setCellStyle(style);

		cell = row.createCell(1);
		cell.setCellValue("简称");
		cell.setCellStyle(style);
		int j = 1;
		int i = 0;
		for (Entry<String, Set<String>> e : map.entrySet()) {
			// The text limit is compared with the number of elements in the set, not with
			// characters. The whole set is written as its toString() text, such as "[a, b]".
			if (e.getValue().size() < SpreadsheetVersion.EXCEL97.getMaxTextLength()) {
				i++;
				// start a new sheet before the row limit is reached
				if (i % SpreadsheetVersion.EXCEL97.getLastRowIndex() == 0) {
					sheet = wb.createSheet("sheet" + j++);
					row = sheet.createRow(0);
					style = wb.createCellStyle();
					style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
					cell = row.createCell(0);
					cell.setCellValue("公司名称");
					cell.setCellStyle(style);
					cell = row.createCell(1);
					cell.setCellValue("简称");
					cell.setCellStyle(style);
					i = 1;
				}
				// Entries skipped by the size test above use no row, so the rows stay contiguous.
				row = sheet.createRow(i);
				row.createCell(0).setCellValue(e.getKey());
				row.createCell(1).setCellValue(e.getValue().toString());
			}
		}

		try {
			// A failure to open or write the file is printed and rethrown, so the caller sees the
			// original exception.
			FileOutputStream fout = new FileOutputStream(outputpath);
			wb.write(fout);
			fout.close();
		} catch (Exception e1) {
			e1.printStackTrace();
			throw e1;
		}

	}

	/**
	 * Writes one row per event, in list order, and one more for each article after the first.
	 * articlemap must contain the core article id of every event, and every id in a non-empty
	 * article list. A missing key makes get() return
	 * null, and the chained getContent() or getTitle() call then throws NullPointerException.
	 */
	public static void saveCompany_event(List<EventInfo> EventInfo_list,
			Map<String, Article> articlemap, String outputpath) throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("sheet");
		HSSFRow row = sheet.createRow(0);
		HSSFCellStyle style = wb.createCellStyle();
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		HSSFCell cell = row.createCell(0);
		cell.setCellValue("事件id");
		cell.setCellStyle(style);

		cell = row.createCell(1);
		cell.setCellValue("事件名称");
		cell.setCellStyle(style);
		cell = row.createCell(2);
		cell.setCellValue("企业名称");
		cell.setCellStyle(style);
		cell = row.createCell(3);
		cell.setCellValue("企业id");
		cell.setCellStyle(style);
		cell = row.createCell(4);
		cell.setCellValue("事件文章id集合");
		cell.setCellStyle(style);
		cell = row.createCell(5);
		cell.setCellValue("事件分类");
		cell.setCellStyle(style);
		cell = row.createCell(6);
		cell.setCellValue("核心文章id");
		cell.setCellStyle(style);
		cell = row.createCell(7);
		cell.setCellValue("核心文章标题");
		cell.setCellStyle(style);
		cell = row.createCell(8);
		cell.setCellValue("核心文章内容");
		cell.setCellStyle(style);
		cell = row.createCell(9);
		cell.setCellValue("所述事件文章标题");
		cell.setCellStyle(style);
		cell = row.createCell(10);
		cell.setCellValue("所述事件文章内容");
		cell.setCellStyle(style);
		// i is the index of the last row written. Extra article rows advance it too, so they push
		// every later event further down the sheet.
		int i = 0;
		for (EventInfo eventinfo : EventInfo_list) {
			// A null or empty set sends the event to the else branch, which writes a single row.
			Set<String> articlelist = eventinfo.getArticleIdList();
			// Both branches fill columns 0..8 the same way. Only this branch fills columns 9 and
			// 10, one row per article.
			if (articlelist != null && !articlelist.isEmpty()) {
				i++;
				row = sheet.createRow(i);
				row.createCell(0).setCellValue(eventinfo.getId());
				row.createCell(1).setCellValue(eventinfo.getEventName());
				row.createCell(2).setCellValue(
						eventinfo.getEnterpriseName());
				row.createCell(3).setCellValue(
						eventinfo.getEnterpriseId());
				// The set is written as its toString() text, for example "[a1, a2]".
				row.createCell(4).setCellValue(
						eventinfo.getArticleIdList().toString());
				row.createCell(5).setCellValue(
						eventinfo.getEventType());
				row.createCell(6).setCellValue(
						eventinfo.getCoreArticleId());
				row.createCell(7).setCellValue(
						eventinfo.getCoreArticleTitle());
				row.createCell(8).setCellValue(
						articlemap.get(eventinfo.getCoreArticleId())
								.getContent());

				// Trace for articles {a1, a2, a3} with the event on row 5. a1 fills columns 9 and
				// 10 of row 5. Cell 9 now exists, so a2 gets row 6 and a3 row 7. Rows 6 and 7 hold
				// only columns 9 and 10, and the next event starts on row 8.
				for (String articleId : articlelist) {
					// each article after the first goes on a row of its own below the event
					if (row.getCell(9) != null) {
						row = sheet.createRow(++i);
					}
					row.createCell(9).setCellValue(
							articlemap.get(articleId).getTitle());
					row.createCell(10).setCellValue(
							articlemap.get(articleId).getContent());

				}
			} else {
				i++;
				row = sheet.createRow(i);
				row.createCell(0).setCellValue(eventinfo.getId());
				row.createCell(1).setCellValue(eventinfo.getEventName());
				row.createCell(2).setCellValue(
						eventinfo.getEnterpriseName());
				row.createCell(3).setCellValue(
						eventinfo.getEnterpriseId());
				// String.valueOf turns a null set into the text "null", where toString() would
				// throw. An empty set is written as "[]".
				row.createCell(4).setCellValue(
						String.valueOf(eventinfo.getArticleIdList()));
				row.createCell(5).setCellValue(
						eventinfo.getEventType());
				row.createCell(6).setCellValue(
						eventinfo.getCoreArticleId());
				row.createCell(7).setCellValue(
						eventinfo.getCoreArticleTitle());
				// The core article lookup runs here too, so an event without articles still needs
				// its core article id in articlemap.
				row.createCell(8).setCellValue(
						articlemap.get(eventinfo.getCoreArticleId())
								.getContent());

			}

		}

		try {
			FileOutputStream fout = new FileOutputStream(outputpath);
			wb.write(fout);
			fout.close();
		} catch (Exception e1) {
			e1.printStackTrace();
			throw e1;
		}

	}

	/**
	 * Column 0 holds a group number j that starts at 1 and advances once per map entry. Column 1
	 * holds the entry's key, and column 2 holds a key from its linked sub-model map, one row per
	 * key.
	 */
	public static void saveTest(Map<String, SubModelColl> map, String outputpath)
			throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("sheet");
		HSSFRow row = sheet.createRow(0);
		HSSFCellStyle style = wb.createCellStyle();
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		HSSFCell cell = row.createCell(0);
		cell.setCellValue("组别");
		cell.setCellStyle(style);

		cell = row.createCell(1);
		cell.setCellValue("内容");
		cell.setCellStyle(style);
		cell = row.createCell(2);
		cell.setCellValue("相似内容");
		cell.setCellStyle(style);
		int j = 1;
		int i = 0;
		for (Entry<String, SubModelColl> e : map.entrySet()) {
			// i is advanced once per entry even when the entry has no sub-models, so such an entry
			// leaves an empty row and still uses up a group number. Trace: entry A with two
			// sub-models fills rows 1 and 2 as group 1. Entry B with none leaves row 3 empty and
			// takes group 2. Entry C with one sub-model goes on row 4 as group 3.
			i++;
			SubModelColl s = e.getValue();
			// A null map and an empty map are treated alike, and no row is written for them.
			Map<String, SubModel> sub = s.getLinkSubModel();
			if (sub == null || sub.isEmpty()) {
				// do nothing
			} else {
				for (Entry<String, SubModel> se : sub.entrySet()) {
					// each sub-model after the first goes on the next row
					if (sheet.getRow(i) != null) {
						i++;
					}
					row = sheet.createRow(i);
					// j is passed as an int, which POI stores as a numeric cell.
					row.createCell(0).setCellValue(j);
					row.createCell(1).setCellValue(e.getKey());
					row.createCell(2).setCellValue(se.getKey());
				}
			}
			j++;
		}

		try {
			FileOutputStream fout = new FileOutputStream(outputpath);
			wb.write(fout);
			fout.close();
		} catch (Exception e1) {
			e1.printStackTrace();
			throw e1;
		}

	}

	/**
	 * Writes one row per map entry, in iteration order: the key as text in column 0 and the
	 * integer in column 1.
	 */
	public static void saveTest1(Map<String, Integer> map, String outputpath)
			throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("sheet");
		HSSFRow row = sheet.createRow(0);
		HSSFCellStyle style = wb.createCellStyle();
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		HSSFCell cell = row.createCell(0);
		cell.setCellValue("内容");
		cell.setCellStyle(style);

		cell = row.createCell(1);
		cell.setCellValue("编号");
		cell.setCellStyle(style);
		int i = 0;
		for (Entry<String, Integer> e : map.entrySet()) {
			i++;
			row = sheet.createRow(i);
			row.createCell(0).setCellValue(e.getKey());
			// The Integer is unboxed and widened to the double overload, giving a numeric cell. A
			// null value throws NullPointerException on unboxing.
			row.createCell(1).setCellValue(e.getValue());

		}

		try {
			FileOutputStream fout = new FileOutputStream(outputpath);
			wb.write(fout);
			fout.close();
		} catch (Exception e1) {
			e1.printStackTrace();
			throw e1;
		}

	}

	/**
	 * Writes columns 0..16 from each sample. When the sample has a non-empty result map, it writes
	 * one row per result entry instead, repeating those columns and adding columns 17 and 18.
	 */
	public static void saveTest_sample(List<SampleModel> sample, String outputpath)
			throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("sheet");
		HSSFRow row = sheet.createRow(0);
		HSSFCellStyle style = wb.createCellStyle();
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		HSSFCell cell = row.createCell(0);
		cell.setCellValue("id");
		cell.setCellStyle(style);
		cell = row.createCell(1);
		cell.setCellValue("taskId");
		cell.setCellStyle(style);
		cell = row.createCell(2);
		cell.setCellValue("url");
		cell.setCellStyle(style);
		cell = row.createCell(3);
		cell.setCellValue("status");
		cell.setCellStyle(style);
		cell = row.createCell(4);
		cell.setCellValue("crawlTime");
		cell.setCellStyle(style);
		cell = row.createCell(5);
		cell.setCellValue("content");
		cell.setCellStyle(style);
		cell = row.createCell(6);
		cell.setCellValue("author");
		cell.setCellStyle(style);
		cell = row.createCell(7);
		cell.setCellValue("title");
		cell.setCellStyle(style);
		cell = row.createCell(8);
		cell.setCellValue("flag");
		cell.setCellStyle(style);
		cell = row.createCell(9);
		cell.setCellValue("publishTime");
		cell.setCellStyle(style);
		cell = row.createCell(10);
		cell.setCellValue("source");
		cell.setCellStyle(style);
		cell = row.createCell(11);
		cell.setCellValue("parserDetailId");
		cell.setCellStyle(style);
		cell = row.createCell(12);
		cell.setCellValue("isSuc");
		cell.setCellStyle(style);
		cell = row.createCell(13);
		cell.setCellValue("brief");
		cell.setCellStyle(style);
		cell = row.createCell(14);
		cell.setCellValue("filterTime");
		cell.setCellStyle(style);
		cell = row.createCell(15);
		cell.setCellValue("keyword");
		cell.setCellStyle(style);
		cell = row.createCell(16);
		cell.setCellValue("文档指纹");
		cell.setCellStyle(style);
		cell = row.createCell(17);
		cell.setCellValue("公司名称");
		cell.setCellStyle(style);
		cell = row.createCell(18);
		cell.setCellValue("情感");
		cell.setCellStyle(style);
		int i = 0;
		for (SampleModel s : sample) {
			// With a null or empty result map, the sample gets a single row and columns 17 and 18
			// stay unset.
			Map<String, CategoryModel> resultMap = s.getResultMap();
			if (resultMap == null || resultMap.isEmpty()) {
				i++;
				row = sheet.createRow(i);
				row.createCell(0).setCellValue(s.getId());
				row.createCell(1).setCellValue(s.getTaskId());
				row.createCell(2).setCellValue(s.getUrl());
				row.createCell(3).setCellValue(s.getStatus());
				row.createCell(4).setCellValue(s.getCrawlTime());
				row.createCell(5).setCellValue(s.getContent());
				row.createCell(6).setCellValue(s.getAuthor());
				row.createCell(7).setCellValue(s.getTitle());
				row.createCell(8).setCellValue(s.getFlag());
				row.createCell(9).setCellValue(s.getPublishTime());
				row.createCell(10).setCellValue(s.getSource());
				row.createCell(11).setCellValue(s.getParserDetailId());
				row.createCell(12).setCellValue(s.getIsSuc());
				row.createCell(13).setCellValue(s.getBrief());
				row.createCell(14).setCellValue(s.getFilter());
				row.createCell(15).setCellValue(s.getKeyword());
				row.createCell(16).setCellValue(s.getDocFingerprint());
			} else {
				// Trace: a sample with two result entries takes two consecutive rows with
				// identical columns 0..16 and a different key and category in columns 17 and 18.
				for (Entry<String, CategoryModel> e : resultMap.entrySet()) {
					i++;
						row = sheet.createRow(i);
						row.createCell(0).setCellValue(s.getId());
						row.createCell(1).setCellValue(s.getTaskId());
						row.createCell(2).setCellValue(s.getUrl());
						row.createCell(3).setCellValue(s.getStatus());
						row.createCell(4).setCellValue(s.getCrawlTime());
						row.createCell(5).setCellValue(s.getContent());
						row.createCell(6).setCellValue(s.getAuthor());
						row.createCell(7).setCellValue(s.getTitle());
						row.createCell(8).setCellValue(s.getFlag());
						row.createCell(9).setCellValue(s.getPublishTime());
						row.createCell(10).setCellValue(s.getSource());
						row.createCell(11).setCellValue(s.getParserDetailId());
						row.createCell(12).setCellValue(s.getIsSuc());
						row.createCell(13).setCellValue(s.getBrief());
						row.createCell(14).setCellValue(s.getFilter());
						row.createCell(15).setCellValue(s.getKeyword());
						row.createCell(16).setCellValue(s.getDocFingerprint());

					
					
					// The result map key goes under the column 17 header, and the category of its
					// CategoryModel goes under the column 18 header. A null CategoryModel throws
					// NullPointerException.
					row.createCell(17).setCellValue(e.getKey());
					row.createCell(18).setCellValue(e.getValue().getCategory());
				}

			}
		}

		try {
			FileOutputStream fout = new FileOutputStream(outputpath);
			wb.write(fout);
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

	}

	/**
	 * Writes one row per AbbrModel in list order, each getter filling the column under the
	 * matching header from columns 0 to 7.
	 */
	public static void saveTest_(List<AbbrModel> list, String outputpath)
			throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("sheet");
		HSSFRow row = sheet.createRow(0);
		HSSFCellStyle style = wb.createCellStyle();
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		HSSFCell cell = row.createCell(0);
		cell.setCellValue("企业全称");
		cell.setCellStyle(style);
		cell = row.createCell(1);
		cell.setCellValue("前缀地名");
		cell.setCellStyle(style);
		cell = row.createCell(2);
		cell.setCellValue("可能简称");
		cell.setCellStyle(style);
		cell = row.createCell(3);
		cell.setCellValue("括号地名");
		cell.setCellStyle(style);
		cell = row.createCell(4);
		cell.setCellValue("行业");
		cell.setCellStyle(style);
		cell = row.createCell(5);
		cell.setCellValue("后缀");
		cell.setCellStyle(style);
		cell = row.createCell(6);
		cell.setCellValue("程序生成简称集合");
		cell.setCellStyle(style);
		cell = row.createCell(7);
		cell.setCellValue("最终简称");
		cell.setCellStyle(style);
		int i = 0;
		for (AbbrModel a : list) {
			// There is no row limit check or sheet rollover here, so every element goes onto the
			// single "sheet".
			i++;
			row = sheet.createRow(i);
			row.createCell(0).setCellValue(a.getCompany());
			row.createCell(1).setCellValue(a.getAddress());
			row.createCell(2).setCellValue(a.getAbbr());
			row.createCell(3).setCellValue(a.getAddress1());
			row.createCell(4).setCellValue(a.getIndustry());
			row.createCell(5).setCellValue(a.getSuffix());
			row.createCell(6).setCellValue(a.getAbbrColl());
			row.createCell(7).setCellValue(a.getResultAbbr());
		}

		// Like the other methods, write errors are printed and rethrown to the caller.
		try {
			FileOutputStream fout = new FileOutputStream(outputpath);
			wb.write(fout);
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

	}

	
}
