/*
 * Reads .xls rows with POI into either sample records or a list of company names. Both readers
 * share readRows, which opens the file, takes the first sheet and hands back every existing row
 * after the header. Each cell is turned into its displayed text.
 */
package com.telnomex.operate;

import com.telnomex.test.SampleModel;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;

/**
 * Reads the .xls inputs of Test's jobs through POI's HSSF API: the first sheet, whose row 0 is a
 * header and whose data starts at row 1, as Export writes them. Every cell is read as its text.
 */
public class ExcelOperate {

	/**
	 * 读取语料样本, 列的顺序与 Export.saveTest_sample 的前17列相同
	 */
	public static List<SampleModel> readTest_sample(String path) throws IOException {
		List<SampleModel> list = new ArrayList<SampleModel>();
		// formatCellValue yields a cell's displayed text and an empty string for a missing cell,
		// so a short row leaves later fields empty rather than null.
		DataFormatter formatter = new DataFormatter();
		for (HSSFRow row : readRows(path)) {
			SampleModel s = new SampleModel();
			s.setId(formatter.formatCellValue(row.getCell(0)));
			s.setTaskId(formatter.formatCellValue(row.getCell(1)));
			s.setUrl(formatter.formatCellValue(row.getCell(2)));
			s.setStatus(formatter.formatCellValue(row.getCell(3)));
			s.setCrawlTime(formatter.formatCellValue(row.getCell(4)));
			s.setContent(formatter.formatCellValue(row.getCell(5)));
			s.setAuthor(formatter.formatCellValue(row.getCell(6)));
			s.setTitle(formatter.formatCellValue(row.getCell(7)));
			s.setFlag(formatter.formatCellValue(row.getCell(8)));
			s.setPublishTime(formatter.formatCellValue(row.getCell(9)));
			s.setSource(formatter.formatCellValue(row.getCell(10)));
			s.setParserDetailId(formatter.formatCellValue(row.getCell(11)));
			s.setIsSuc(formatter.formatCellValue(row.getCell(12)));
			s.setBrief(formatter.formatCellValue(row.getCell(13)));
			s.setFilter(formatter.formatCellValue(row.getCell(14)));
			s.setKeyword(formatter.formatCellValue(row.getCell(15)));
			s.setDocFingerprint(formatter.formatCellValue(row.getCell(16)));
			list.add(s);
		}
		return list;
	}

	/**
	 * 读取第一列的公司名称
	 */
	public static List<String> readTest_(String path) throws IOException {
		List<String> list = new ArrayList<String>();
		DataFormatter formatter = new DataFormatter();
		for (HSSFRow row : readRows(path)) {
			// Trimmed so that cells holding only spaces are treated as empty and skipped.
			String company = formatter.formatCellValue(row.getCell(0)).trim();
			if (!company.equals("")) {
				list.add(company);
			}
		}
		return list;
	}

	/**
	 * 读取第一个工作表中表头之后的行
	 */
	private static List<HSSFRow> readRows(String path) throws IOException {
		List<HSSFRow> rows = new ArrayList<HSSFRow>();
		try (InputStream in = new FileInputStream(path)) {
			// HSSFWorkbook reads the whole file into memory, so the rows stay usable after the
			// stream closes at the end of the try.
			HSSFSheet sheet = new HSSFWorkbook(in).getSheetAt(0);
			// getLastRowNum is the zero-based index of the last row, hence <=; starting at 1 skips
			// the header. Gaps are skipped, so a sheet with rows 0, 1 and 3 gives rows 1 and 3.
			for (int i = 1; i <= sheet.getLastRowNum(); i++) {
				if (sheet.getRow(i) != null) {
					rows.add(sheet.getRow(i));
				}
			}
		}
		return rows;
	}
}
