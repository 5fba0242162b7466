/*
 * Reads the site list shipped in the app assets. It skips the header line and turns each row that
 * has at least six comma-separated fields into an AllCompany, with each field trimmed.
 */
package cn.brivitro.supplies.utils;

import android.content.Context;

import cn.brivitro.supplies.database.bean.AllCompany;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取随应用发布的网点列表（assets/company.csv，UTF-8）。
 * 首行为列名，其后每行一个网点：siteCode,siteName,updateTime,provincial,cities,siteId
 */
public class CSVReaderHelper {
	private static final String FILE_NAME = "company.csv";

	/**
	 * 读不到文件时返回空列表
	 */
	public static List<AllCompany> readCSV(Context context) {
		List<AllCompany> list = new ArrayList<AllCompany>();
		// try-with-resources closes the reader whether the loop ends normally or throws.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open(FILE_NAME), StandardCharsets.UTF_8))) {
			// 跳过列名
			String line = reader.readLine();
			while ((line = reader.readLine()) != null) {
				// A limit of -1 keeps trailing empty fields, so "A,B,,,," gives six parts instead
				// of two.
				String[] s = line.split(",", -1);
				// Short rows are skipped, for example a blank line, which splits into a single
				// part.
				if (s.length < 6) {
					continue;
				}
				list.add(new AllCompany(s[0].trim(), s[1].trim(), s[2].trim(),
						s[3].trim(), s[4].trim(), s[5].trim()));
			}
		} catch (IOException e) {
			// If an error happens partway through, the list still holds the rows read before it.
			e.printStackTrace();
		}
		return list;
	}
}
