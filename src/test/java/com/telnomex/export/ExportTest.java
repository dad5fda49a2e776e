/*
 * Checks each save method of Export by writing an xls file and reading its first sheet back as
 * cell text with rows, which TestJobsTest reuses. Each test builds models through setters or the
 * article, event and sample helpers, calls one save method with an output path, and compares whole
 * rows or chosen cells. Every test writes into the working directory except the saveArticle test,
 * which creates its fixed folder first.
 */
package com.telnomex.export;

import static org.junit.Assert.assertEquals;

import com.telnomex.category.CategoryModel;
import com.telnomex.event.copy.Article;
import com.telnomex.event.copy.EventInfo;
import com.telnomex.test.SampleModel;
import com.telnomex.test.SubModel;
import com.telnomex.test.SubModelColl;
import com.test.AbbrModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.junit.Test;

public class ExportTest {

	/** The text of every row of the first sheet, one list a row, as the file reads back. */
	public static List<List<String>> rows(String path) throws Exception {
		// Row i of the sheet lands at list index i, so tests can compare positions directly.
		List<List<String>> rows = new ArrayList<List<String>>();
		try (InputStream in = new FileInputStream(path)) {
			HSSFSheet sheet = new HSSFWorkbook(in).getSheetAt(0);
			DataFormatter formatter = new DataFormatter();
			// getLastRowNum is the zero-based index of the last row, hence the inclusive bound.
			for (int i = 0; i <= sheet.getLastRowNum(); i++) {
				List<String> row = new ArrayList<String>();
				// A row that was never written becomes an empty list rather than being dropped;
				// the saveTest case expects one at index 1.
				if (sheet.getRow(i) != null) {
					// getLastCellNum is one past the last cell, so the loop is exclusive, and a
					// cell missing inside that range formats as an empty string.
					for (int j = 0; j < sheet.getRow(i).getLastCellNum(); j++) {
						row.add(formatter.formatCellValue(sheet.getRow(i).getCell(j)));
					}
				}
				rows.add(row);
			}
		}
		return rows;
	}

	@Test
	public void saveArticleWritesTitleAndContentToItsFixedPath() throws Exception {
		new File("D:/新建文件夹/education/work/test").mkdirs();
		// LinkedHashMap keeps insertion order, which fixes the order of the expected rows.
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("标题一", "内容一");
		map.put("过长", new String(new char[32767]).replace('\0', 'x'));
		map.put("标题二", "内容二");
		Export.saveArticle(map);

		// the value of 32767 characters is skipped and takes no row
		assertEquals(Arrays.asList(Arrays.asList("标题", "内容"), Arrays.asList("标题一", "内容一"), Arrays.asList("标题二", "内容二")),
				rows("D:/新建文件夹/education/work/test/教育文章1.xls"));
	}

	@Test
	public void saveCompany_jdjrWritesEachCompanyWithItsShortNames() throws Exception {
		Map<String, Set<String>> map = new HashMap<String, Set<String>>();
		// TreeSet sorts the short names, so the cell reads "[京东, 京东金融]" as asserted below.
		map.put("京东金融科技有限公司", new TreeSet<String>(Arrays.asList("京东", "京东金融")));
		Export.saveCompany_jdjr(map, "jdjr.xls");

		assertEquals(Arrays.asList(Arrays.asList("公司名称", "简称"), Arrays.asList("京东金融科技有限公司", "[京东, 京东金融]")),
				rows("jdjr.xls"));
	}

	@Test
	public void saveCompany_eventWritesEventsWithAndWithoutArticles() throws Exception {
		Map<String, Article> articles = new HashMap<String, Article>();
		articles.put("a1", article("核心标题", "核心内容"));
		articles.put("a2", article("相关标题", "相关内容"));
		articles.put("a3", article("另一标题", "另一内容"));
		EventInfo withArticles = event("e1", "a1");
		// TreeSet order puts a2 before a3, so a2 fills the event's own row and a3 the next one.
		withArticles.setArticleIdList(new TreeSet<String>(Arrays.asList("a2", "a3")));
		// No article id list is set here, so that cell reads "null" and the row stops after the
		// core article's nine cells.
		EventInfo without = event("e2", "a1");
		Export.saveCompany_event(Arrays.asList(withArticles, without), articles, "event.xls");

		List<List<String>> rows = rows("event.xls");
		assertEquals(Arrays.asList("事件id", "事件名称", "企业名称", "企业id", "事件文章id集合", "事件分类", "核心文章id",
				"核心文章标题", "核心文章内容", "所述事件文章标题", "所述事件文章内容"), rows.get(0));
		// The core content is not set on the event; it comes from the articles map through core id
		// a1.
		assertEquals(Arrays.asList("e1", "融资", "京东", "c1", "[a2, a3]", "投资", "a1", "核心标题", "核心内容", "相关标题", "相关内容"),
				rows.get(1));
		// the second article takes the next row
		assertEquals(Arrays.asList("另一标题", "另一内容"), rows.get(2).subList(9, 11));
		// Index 3, because the first event took rows 1 and 2.
		assertEquals(Arrays.asList("e2", "融资", "京东", "c1", "null", "投资", "a1", "核心标题", "核心内容"), rows.get(3));
	}

	@Test
	public void saveTestWritesGroupsAndLeavesARowForAnEntryWithoutSubModels() throws Exception {
		// Group numbers follow the entry positions, so "空组" writes an empty row at index 1, "文本"
		// is group 2 and "末组" is group 3, each similar text taking its own row.
		Map<String, SubModelColl> map = new LinkedHashMap<String, SubModelColl>();
		map.put("空组", new SubModelColl());
		SubModelColl coll = new SubModelColl();
		Map<String, SubModel> similar = new LinkedHashMap<String, SubModel>();
		similar.put("相似文本", new SubModel());
		similar.put("相似文本二", new SubModel());
		coll.setLinkSubModel(similar);
		map.put("文本", coll);
		map.put("末组", coll);
		Export.saveTest(map, "group.xls");

		assertEquals(Arrays.asList(Arrays.asList("组别", "内容", "相似内容"), Collections.<String>emptyList(),
				Arrays.asList("2", "文本", "相似文本"), Arrays.asList("2", "文本", "相似文本二"),
				Arrays.asList("3", "末组", "相似文本"), Arrays.asList("3", "末组", "相似文本二")), rows("group.xls"));
	}

	@Test
	public void saveTest1WritesContentAndNumber() throws Exception {
		// DataFormatter shows the stored 7 as "7".
		Export.saveTest1(Collections.singletonMap("内容一", 7), "number.xls");

		assertEquals(Arrays.asList(Arrays.asList("内容", "编号"), Arrays.asList("内容一", "7")), rows("number.xls"));
	}

	@Test
	public void saveTest_sampleWritesARowForEachResultEntry() throws Exception {
		SampleModel found = sample("1");
		CategoryModel category = new CategoryModel();
		category.setCategory("正面");
		Map<String, CategoryModel> resultMap = new LinkedHashMap<String, CategoryModel>();
		resultMap.put("甲公司", category);
		resultMap.put("乙公司", category);
		found.setResultMap(resultMap);
		Export.saveTest_sample(Arrays.asList(found, sample("2")), "sample.xls");

		List<List<String>> rows = rows("sample.xls");
		// One header row, two rows for sample 1's two result entries, and one row for sample 2.
		assertEquals(4, rows.size());
		assertEquals(Arrays.asList("id", "filterTime", "文档指纹", "公司名称", "情感"),
				Arrays.asList(rows.get(0).get(0), rows.get(0).get(14), rows.get(0).get(16), rows.get(0).get(17), rows.get(0).get(18)));
		assertEquals(Arrays.asList("1", "标题1", "f1", "甲公司", "正面"),
				Arrays.asList(rows.get(1).get(0), rows.get(1).get(7), rows.get(1).get(14), rows.get(1).get(17), rows.get(1).get(18)));
		assertEquals(Arrays.asList("1", "乙公司"), Arrays.asList(rows.get(2).get(0), rows.get(2).get(17)));
		// Sample 2 has no result map, so its row ends before the company and sentiment columns.
		assertEquals(17, rows.get(3).size());
		assertEquals("2", rows.get(3).get(0));
	}

	@Test
	public void saveTest_WritesTheAbbrModels() throws Exception {
		// No bracketed place is set, so that column reads as an empty string.
		AbbrModel model = new AbbrModel();
		model.setCompany("北京小米科技有限公司");
		model.setAddress("北京");
		model.setAbbr("小米");
		model.setIndustry("科技");
		model.setSuffix("有限公司");
		model.setAbbrColl("[小米, 北京小米]");
		model.setResultAbbr("小米科技");
		Export.saveTest_(Collections.singletonList(model), "abbr.xls");

		assertEquals(Arrays.asList(Arrays.asList("企业全称", "前缀地名", "可能简称", "括号地名", "行业", "后缀", "程序生成简称集合", "最终简称"),
				Arrays.asList("北京小米科技有限公司", "北京", "小米", "", "科技", "有限公司", "[小米, 北京小米]", "小米科技")), rows("abbr.xls"));
	}

	private static Article article(String title, String content) {
		Article article = new Article();
		article.setTitle(title);
		article.setContent(content);
		return article;
	}

	/**
	 * Every event shares name, enterprise, type and core title; only the id and core article id
	 * vary.
	 */
	private static EventInfo event(String id, String coreArticleId) {
		EventInfo event = new EventInfo();
		event.setId(id);
		event.setEventName("融资");
		event.setEnterpriseName("京东");
		event.setEnterpriseId("c1");
		event.setEventType("投资");
		event.setCoreArticleId(coreArticleId);
		event.setCoreArticleTitle("核心标题");
		return event;
	}

	/**
	 * An id of "1" gives title "标题1" and filter "f1", the values checked in columns 7 and 14.
	 */
	private static SampleModel sample(String id) {
		SampleModel sample = new SampleModel();
		sample.setId(id);
		sample.setTitle("标题" + id);
		sample.setFilter("f" + id);
		return sample;
	}
}
