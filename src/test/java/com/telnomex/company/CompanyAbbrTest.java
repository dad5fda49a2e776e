/*
 * Checks CompanyAbbr through its expected results: splitting a full name into place, core,
 * industry and suffix, and collecting candidate short names. It also adds and removes companies
 * and short names in the shared TrieColl and its saved files, reads a company name from card text,
 * and writes word files. Tests share one TrieColl, so each uses its own companies.
 */
package com.telnomex.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.telnomex.trieColl.TrieColl;
import com.telnomex.utils.SaveObject2Serialize;
import com.test.AbbrModel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs in a fresh copy of analysisData (the build's test-run folder). Every test uses companies of
 * its own, since all of them share the one TrieColl.
 */
public class CompanyAbbrTest {

	/**
	 * A fresh folder per test, removed afterwards, for the file-writing test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * toInitCompanyAbbr puts an AbbrModel under result and toInitCompanyAbbr_ a set of strings;
	 * these helpers only cast.
	 */
	private static AbbrModel abbr(String company) throws Exception {
		return (AbbrModel) CompanyAbbr.toInitCompanyAbbr(company).get("result");
	}

	private static Set<String> abbrs(String company) throws Exception {
		return (Set<String>) CompanyAbbr.toInitCompanyAbbr_(company).get("result");
	}

	/**
	 * Builds card text with the given line second, between a name line and phone and address
	 * lines.
	 */
	private static String card(String companyLine) {
		return "李明 CEO\r\n" + companyLine + "\r\n手机：13000000000\r\n地址：北京市示例区示例大街";
	}

	@Test
	public void mainSerializesTheShortNamesOfItsCompany() throws Exception {
		CompanyAbbr.main(new String[0]);

		// main writes to fixed absolute paths rather than analysisData, so they are read from
		// there; the full name maps to itself as well as to its short name.
		Map<String, String> companyMap = (Map<String, String>) SaveObject2Serialize.deserialize("F:/慧数平台/招商平台/companyMap.txt");
		assertEquals("北京汽车之家信息技术有限公司", companyMap.get("汽车之家"));
		assertEquals("北京汽车之家信息技术有限公司", companyMap.get("北京汽车之家信息技术有限公司"));
		assertEquals(new HashSet<String>(Arrays.asList("北京汽车之家信息技术有限公司")),
				SaveObject2Serialize.deserialize("F:/慧数平台/招商平台/companyColl.txt"));
	}

	@Test
	public void abbrTakesAddressSuffixAndIndustryOff() throws Exception {
		// A name of leading place, core, industry and suffix is split into four parts, and
		// resultAbbr joins core and industry.
		AbbrModel model = abbr("北京小米科技有限公司");
		assertEquals(Arrays.asList("北京", "小米", "科技", "有限公司", "小米科技"),
				Arrays.asList(model.getAddress(), model.getAbbr(), model.getIndustry(), model.getSuffix(), model.getResultAbbr()));

		// the longest address at the start wins, the industry comes from the fallback list
		model = abbr("北京市京东金融有限公司");
		assertEquals(Arrays.asList("北京市", "京东", "金融", "京东金融"),
				Arrays.asList(model.getAddress(), model.getAbbr(), model.getIndustry(), model.getResultAbbr()));

		// A bracketed place goes to address1, leaving address null.
		model = abbr("小米科技(北京)有限公司");
		assertEquals(Arrays.asList("北京", null, "小米", "小米科技"),
				Arrays.asList(model.getAddress1(), model.getAddress(), model.getAbbr(), model.getResultAbbr()));
	}

	@Test
	public void abbrPadsAShortNameWithTheLongestSuffix() throws Exception {
		// With no industry word the result is core plus the whole suffix, here the full name
		// itself, while abbr still holds the core alone.
		assertEquals("京东有限公司", abbr("京东有限公司").getResultAbbr());
		assertEquals("京东", abbr("京东有限公司").getAbbr());
		assertEquals("紫光股份有限公司", abbr("紫光股份有限公司").getResultAbbr());
		// no suffix keyword: 公司 is the suffix
		AbbrModel model = abbr("紫光公司");
		assertEquals(Arrays.asList("公司", "紫光", "紫光公司"), Arrays.asList(model.getSuffix(), model.getAbbr(), model.getResultAbbr()));
	}

	@Test
	public void blankNamesAreRefused() throws Exception {
		// Blank names and blank short names are refused, and so is deleting a one-character short
		// name.
		for (JSONObject json : Arrays.asList(CompanyAbbr.toInitCompanyAbbr(" "), CompanyAbbr.toInitCompanyAbbr_(null),
				CompanyAbbr.toAddCompany(""), CompanyAbbr.toAddCompany_(" "), CompanyAbbr.toAddCompanyAbbr(" ", "小米"),
				CompanyAbbr.toDelCompanyAbbr("小米科技有限公司", "小"))) {
			assertFalse(json.getBooleanValue("status"));
			assertEquals("参数不合法.", json.getString("msg"));
		}
	}

	@Test
	public void abbr_CollectsCandidateShortNames() throws Exception {
		// Candidates include the full name, the core, core plus industry, and each of these with
		// the leading place.
		assertEquals(new HashSet<String>(Arrays.asList("北京小米科技有限公司", "北京小米科技", "小米科技", "北京小米", "小米")),
				abbrs("北京小米科技有限公司"));
		// a trailing 网 gives one more
		assertEquals(new HashSet<String>(Arrays.asList("汽车之家网(北京)有限公司", "汽车之家网", "汽车之家")), abbrs("汽车之家网(北京)有限公司"));
		// a leading place and a bracketed place: candidates without the bracket too
		assertEquals(new HashSet<String>(Arrays.asList("上海小米", "上海小米科技(北京)有限公司", "上海小米科技有限公司", "小米科技(北京)有限公司")),
				abbrs("上海小米科技(北京)有限公司"));
		// Full-width brackets give the same candidates as ASCII ones.
		assertEquals(new HashSet<String>(Arrays.asList("上海小米", "上海小米科技（北京）有限公司", "上海小米科技有限公司", "小米科技（北京）有限公司")),
				abbrs("上海小米科技（北京）有限公司"));
		// generic words are no short names
		assertEquals(new HashSet<String>(Arrays.asList("汽车有限公司")), abbrs("汽车有限公司"));
		assertEquals(new HashSet<String>(Arrays.asList("紫光公司", "紫光")), abbrs("紫光公司"));
		// A name with no suffix yields no candidates at all.
		assertTrue(abbrs("紫光").isEmpty());
	}

	@Test
	public void toAddCompanyMapsItsShortNamesAndSavesThem() throws Exception {
		assertTrue(CompanyAbbr.toAddCompany("上海云帆信息技术有限公司").getBooleanValue("status"));

		// toAddCompany saves to analysisData, read here relative to the working directory.
		Map<String, String> saved = (Map<String, String>) SaveObject2Serialize.deserialize("analysisData/company/companyMap.txt");
		assertEquals("上海云帆信息技术有限公司", saved.get("云帆"));
		assertEquals("上海云帆信息技术有限公司", saved.get("上海云帆信息技术有限公司"));
		assertEquals("上海云帆信息技术有限公司", CompanyAbbr.getCompanyName(card("云帆")));
		assertTrue(((Set<String>) CompanyAbbr.getCompanyColl().get("result")).contains("上海云帆信息技术有限公司"));

		// a known name is skipped: the short name removed is not made again
		CompanyAbbr.toDelCompanyAbbr("上海云帆信息技术有限公司", "云帆");
		assertTrue(CompanyAbbr.toAddCompany("上海云帆信息技术有限公司").getBooleanValue("status"));
		assertNull(TrieColl.getTrieColl().getCompanyMap().get("云帆"));
	}

	@Test
	public void toAddCompany_GivesAShortNameToTheLongerFullName() throws Exception {
		// The second add takes over the shared short name, and the later, shorter name does not
		// take it back.
		CompanyAbbr.toAddCompany_("星辰有限公司");
		Map<String, String> companyMap = TrieColl.getTrieColl().getCompanyMap();
		assertEquals("星辰有限公司", companyMap.get("星辰"));

		CompanyAbbr.toAddCompany_("杭州星辰网络科技有限公司");
		assertEquals("杭州星辰网络科技有限公司", companyMap.get("星辰"));
		assertEquals("杭州星辰网络科技有限公司", companyMap.get("星辰网络"));
		CompanyAbbr.toAddCompany_("星辰公司");
		assertEquals("杭州星辰网络科技有限公司", companyMap.get("星辰"));

		assertEquals("杭州星辰网络科技有限公司", CompanyAbbr.getCompanyName(card("星辰网络")));
		// The move is saved too, as the file read back shows.
		assertEquals("杭州星辰网络科技有限公司",
				((Map<String, String>) SaveObject2Serialize.deserialize("analysisData/company/companyMap.txt")).get("星辰"));
	}

	@Test
	public void shortNamesOfAKnownCompanyAreAddedAndRemoved() throws Exception {
		CompanyAbbr.toAddCompany("天津海河科技有限公司");
		// An unrelated short name resolves to nothing until it is added, and again after it is
		// removed.
		assertEquals("", CompanyAbbr.getCompanyName(card("津门之星")));

		assertTrue(CompanyAbbr.toAddCompanyAbbr("天津海河科技有限公司", "津门之星").getBooleanValue("status"));
		assertEquals("天津海河科技有限公司", CompanyAbbr.getCompanyName(card("津门之星")));

		assertTrue(CompanyAbbr.toDelCompanyAbbr("天津海河科技有限公司", "津门之星").getBooleanValue("status"));
		assertEquals("", CompanyAbbr.getCompanyName(card("津门之星")));

		// Both calls fail for a company that was never added.
		assertFalse(CompanyAbbr.toAddCompanyAbbr("天津不存在有限公司", "不存在").getBooleanValue("status"));
		assertFalse(CompanyAbbr.toDelCompanyAbbr("天津不存在有限公司", "不存在").getBooleanValue("status"));
	}

	@Test
	public void getCompanyNameSkipsAddressLines() throws Exception {
		CompanyAbbr.toAddCompany("重庆山城科技有限公司");

		// A short name inside the address line is not taken, nor one after an Addr: label.
		assertEquals("", CompanyAbbr.getCompanyName(card("李明") + " 山城大厦"));
		assertEquals("", CompanyAbbr.getCompanyName("公司：无名\r\nAddr: 山城"));
		// A 公司名称: label before the short name is accepted.
		assertEquals("重庆山城科技有限公司", CompanyAbbr.getCompanyName(card("公司名称:山城科技")));
		assertEquals("", CompanyAbbr.getCompanyName(" "));
	}

	/** Adds a short name in a JVM whose default charset is not UTF-8, for the test below. */
	public static void main(String[] args) {
		// Run in a child JVM by the test below; the short name it appends must still read back in
		// the parent, which has its own default charset.
		CompanyAbbr.addCompanyAbbr("燎原之火");
	}

	@Test
	public void getCompanyName_oldFindsAShortNameAddedToTheFile() throws Exception {
		assertEquals("", CompanyAbbr.getCompanyName_old(card("公司：星火燎原")));
		// Starts this class's main with ISO-8859-1 as the default charset and the same classpath,
		// then waits; exit code 0 means the append finished.
		Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=ISO-8859-1", "-cp",
				System.getProperty("java.class.path"), CompanyAbbrTest.class.getName()).inheritIO().start();
		assertEquals(0, child.waitFor());
		// Returns true for a non-blank name; after this call the test expects the name appended by
		// the child to be found.
		assertTrue(CompanyAbbr.addCompanyAbbr("星火燎原"));
		assertEquals("燎原之火", CompanyAbbr.getCompanyName_old(card("公司：燎原之火")));
		assertFalse(CompanyAbbr.addCompanyAbbr(" "));

		// A labelled card line yields the short name alone, while an unlabelled line yields the
		// whole line, trailing word included.
		assertEquals("星火燎原", CompanyAbbr.getCompanyName_old(card("公司：星火燎原")));
		assertEquals("星火燎原科技", CompanyAbbr.getCompanyName_old(card("星火燎原科技")));
	}

	@Test
	public void appendAndUpdateWriteLinesToAFile() throws Exception {
		File file = new File(folder.getRoot(), "words.txt");
		CompanyAbbr.appendContext2File(file.getPath(), "大数据");
		CompanyAbbr.appendContext2File(file.getPath(), "云计算");
		// Each append writes a CRLF before its text, so the file starts with a line break and has
		// none at the end.
		assertEquals("\r\n大数据\r\n云计算", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

		CompanyAbbr.updateContext2File(file.getPath(), new HashSet<String>(Arrays.asList("区块链")));
		// An update overwrites the file with each entry followed by CRLF.
		assertEquals("区块链\r\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		CompanyAbbr.updateContext2File(file.getPath(), new HashSet<String>());
		// An empty set leaves the earlier contents in place.
		assertEquals("区块链\r\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}
}
