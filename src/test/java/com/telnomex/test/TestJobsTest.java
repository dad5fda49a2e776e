/*
 * Runs the jobs of Test on input files that the tests first write with Export, then reads the
 * results back with ExportTest.rows. The checks on the abbr, abbr_, add, add_ and removeContained
 * helpers use the address and abbreviation tries from TrieColl.getTrieColl(). Files go to the
 * fixed folders the jobs use, created with mkdirs before writing. testGetCompany's console output
 * is caught by swapping System.out for a UTF-8 buffer.
 */
package com.telnomex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnomex.analysis.Analysis;
import com.telnomex.export.Export;
import com.telnomex.export.ExportTest;
import com.telnomex.trie.Emit;
import com.telnomex.trie.Trie;
import com.telnomex.trieColl.TrieColl;
import com.test.AbbrModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The jobs of com.telnomex.test.Test, in a fresh copy of analysisData (the build's test-run folder).
 */
public class TestJobsTest {

	private static SampleModel sample(String id, String title, String keyword) {
		SampleModel sample = new SampleModel();
		sample.setId(id);
		sample.setTitle(title);
		sample.setKeyword(keyword);
		return sample;
	}

	@org.junit.Test
	public void mainFindsTheCompaniesOfEachSampleTitle() throws Exception {
		// Called before main, with the company the assertions expect main to find in the titles.
		Analysis.updateCompany("宁波云舟科技有限公司");
		new File("F:/京东金融/供应链金融语料样本").mkdirs();
		Export.saveTest_sample(Arrays.asList(sample("1", "云舟科技盈利增长", ""), sample("2", "云舟科技亏损", "北京"),
				sample("3", "云舟科技亏损", "云舟")), "F:/京东金融/供应链金融语料样本/baidu0719_3.xls");

		// Expected to read baidu0719_3.xls and write baidu0719_3_res_byTtitle.xls in the same
		// folder.
		Test.main(new String[0]);

		List<List<String>> rows = ExportTest.rows("F:/京东金融/供应链金融语料样本/baidu0719_3_res_byTtitle.xls");
		// A header plus one row per sample, since no sample finds more than one company.
		assertEquals(4, rows.size());
		assertEquals(Arrays.asList("1", "云舟科技盈利增长", "宁波云舟科技有限公司", "正面"),
				Arrays.asList(rows.get(1).get(0), rows.get(1).get(7), rows.get(1).get(17), rows.get(1).get(18)));
		// a keyword that no company found holds leaves the sample without companies
		assertEquals(Arrays.asList("2", "北京", 17), Arrays.asList(rows.get(2).get(0), rows.get(2).get(15), rows.get(2).size()));
		// Keyword "云舟" is held by the company, unlike "北京", so sample 3 keeps its match.
		assertEquals(Arrays.asList("3", "宁波云舟科技有限公司", "负面"), Arrays.asList(rows.get(3).get(0), rows.get(3).get(17), rows.get(3).get(18)));
	}

	@org.junit.Test
	public void testGetCompanyPrintsTheShortNamesThenFindsTheCompany() throws Exception {
		// The old stream is kept and restored in finally, so later output is unaffected even if
		// testGetCompany throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush and UTF-8 let the buffer be decoded with the same charset below.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			new Test().testGetCompany();
		} finally {
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		assertTrue(text, text.contains("全称：小米科技有限责任公司") && text.contains("简称：小米") && text.contains("最终简称：小米科技"));
		// Expects a JSON map from the full name to its category.
		assertTrue(text, text.contains("{\"小米科技有限责任公司\":{\"category\":\"正面\"}}"));
	}

	@org.junit.Test
	public void test11ExportsTheShortNamesOfEachCompany() throws Exception {
		new File("F:/慧数平台/招商平台").mkdirs();
		Map<String, Set<String>> companies = new TreeMap<String, Set<String>>();
		// saveCompany_jdjr writes the company sheet that test11 reads; the short-name set is left
		// empty.
		companies.put("光大环保能源(宁波)有限公司", Collections.<String>emptySet());
		Export.saveCompany_jdjr(companies, "F:/慧数平台/招商平台/t_indus_company.xls");

		new Test().test11();

		List<List<String>> rows = ExportTest.rows("F:/慧数平台/招商平台/resultAbbrNew1.xls");
		assertEquals(2, rows.size());
		// The bracketed place goes to column 3, so the leading-place column 1 is empty.
		assertEquals(Arrays.asList("光大环保能源(宁波)有限公司", "", "光大环保", "宁波", "能源", "有限公司", "光大环保"),
				Arrays.asList(rows.get(1).get(0), rows.get(1).get(1), rows.get(1).get(2), rows.get(1).get(3), rows.get(1).get(4),
						rows.get(1).get(5), rows.get(1).get(7)));
		// Column 6 is compared against getInitCompanyAbbr's own result, so it tracks that method
		// rather than a fixed string.
		assertEquals(Analysis.getInitCompanyAbbr("光大环保能源(宁波)有限公司").get("result").toString(), rows.get(1).get(6));
	}

	@org.junit.Test
	public void abbrVariantsOfTest() throws Exception {
		TrieColl trieColl = TrieColl.getTrieColl();
		AbbrModel model = Test.abbr("紫光股份有限公司", trieColl.getAbbrTrie(), trieColl.getAddressTrie());
		// With no leading place, the abbreviation is "紫光" and the result falls back to the full
		// name.
		assertEquals(Arrays.asList("紫光", "股份有限公司", "紫光股份有限公司"), Arrays.asList(model.getAbbr(), model.getSuffix(), model.getResultAbbr()));
		model = Test.abbr("北京小米科技有限公司", trieColl.getAbbrTrie(), trieColl.getAddressTrie());
		assertEquals(Arrays.asList("北京", "小米", "小米科技"), Arrays.asList(model.getAddress(), model.getAbbr(), model.getResultAbbr()));

		// abbr_ looks the bracketed place up in the address trie and sets no resultAbbr
		model = Test.abbr_("小米科技（北京）有限公司", trieColl.getAbbrTrie(), trieColl.getAddressTrie());
		assertEquals(Arrays.asList("北京", "小米科技", null), Arrays.asList(model.getAddress1(), model.getAbbr(), model.getResultAbbr()));
		// a leading place beside a full-width bracketed one
		model = Test.abbr_("上海小米科技（北京）有限公司", trieColl.getAbbrTrie(), trieColl.getAddressTrie());
		assertEquals(Arrays.asList("上海", "北京", "小米科技"), Arrays.asList(model.getAddress(), model.getAddress1(), model.getAbbr()));
	}

	@org.junit.Test
	public void addAndRemoveContainedOfTest() throws Exception {
		Trie addressTrie = TrieColl.getTrieColl().getAddressTrie();
		// For "北京小米" the set also holds "小米", the candidate with the place removed; "小米" alone
		// gives only itself.
		assertEquals(new HashSet<String>(Arrays.asList("小米", "北京小米")), Test.add("北京小米科技有限公司", addressTrie, "北京小米"));
		assertEquals(Collections.singleton("小米"), Test.add("北京小米科技有限公司", addressTrie, "小米"));
		// add_ drops the candidates that the longer suffix holds
		assertEquals(Collections.singleton("北京股份"), Test.add_("北京股份有限公司", addressTrie, "北京股份", "股份有限公司"));

		// "北京" lies inside "北京市", so it is dropped while "北京市" and "上海" remain.
		List<Emit> emits = Arrays.asList(new Emit("北京"), new Emit("北京市"), new Emit("上海"));
		assertEquals(new HashSet<String>(Arrays.asList("北京市", "上海")), Test.removeContained(emits));
	}
}
