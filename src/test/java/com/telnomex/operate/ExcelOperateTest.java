/*
 * Builds small xls sheets in memory with POI, saves them to the working directory, then checks
 * what ExcelOperate's readers parse from them. The sample reader is checked column by column, the
 * name reader for header, trimming and blank handling, and a missing path for its exception.
 */
package com.telnomex.operate;

import static org.junit.Assert.assertEquals;

import com.telnomex.test.SampleModel;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class ExcelOperateTest {

	/**
	 * Try-with-resources closes the stream, so the file is complete before a reader opens it.
	 */
	private static void write(HSSFWorkbook workbook, String path) throws Exception {
		try (OutputStream out = new FileOutputStream(path)) {
			workbook.write(out);
		}
	}

	@Test
	public void readTestSampleReadsEachColumnAsItsText() throws Exception {
		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet();
		sheet.createRow(0).createCell(0).setCellValue("id");
		HSSFRow row = sheet.createRow(1);
		// A numeric 1 is expected back as the text "1".
		row.createCell(0).setCellValue(1);
		row.createCell(7).setCellValue("标题");
		row.createCell(14).setCellValue("过滤时间");
		row.createCell(15).setCellValue("关键词");
		row.createCell(16).setCellValue("指纹");
		write(workbook, "readTest_sample.xls");

		List<SampleModel> samples = ExcelOperate.readTest_sample("readTest_sample.xls");
		assertEquals(1, samples.size());
		SampleModel sample = samples.get(0);
		// Columns 1 to 6 get no cells; the status field is expected to read as an empty string.
		assertEquals(Arrays.asList("1", "", "标题", "过滤时间", "关键词", "指纹"), Arrays.asList(sample.getId(), sample.getStatus(),
				sample.getTitle(), sample.getFilter(), sample.getKeyword(), sample.getDocFingerprint()));
	}

	@Test
	public void readTestSkipsTheHeaderAndBlankNames() throws Exception {
		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet();
		sheet.createRow(0).createCell(0).setCellValue("公司名称");
		// Surrounding spaces are expected to be trimmed.
		sheet.createRow(1).createCell(0).setCellValue(" 小米科技有限责任公司 ");
		// A blank-only name and row 3, which is never created, both yield no entry.
		sheet.createRow(2).createCell(0).setCellValue(" ");
		sheet.createRow(4).createCell(0).setCellValue("紫光股份有限公司");
		write(workbook, "readTest_.xls");

		assertEquals(Arrays.asList("小米科技有限责任公司", "紫光股份有限公司"), ExcelOperate.readTest_("readTest_.xls"));
	}

	@Test(expected = FileNotFoundException.class)
	public void aMissingFileThrows() throws Exception {
		ExcelOperate.readTest_("missing.xls");
	}
}
