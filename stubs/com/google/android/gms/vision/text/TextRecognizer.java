// Stand-in for Google Play services Mobile Vision's TextRecognizer: the OCR is done by Debian's tesseract command; written from this project's callers (zalneMex).
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TextRecognizer {
	private final Context context;

	private TextRecognizer(Context context) {
		this.context = context;
	}

	/** Frees the detector; here it holds nothing. */
	public void release() {
	}

	/** True when the tesseract command runs. */
	public boolean isOperational() {
		try {
			return run("tesseract", "--version").waitFor() == 0;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Writes the frame's bitmap to a PNG, runs "tesseract png stdout tsv" (English) and builds the
	 * blocks, their lines and the lines' words from the TSV rows (level 2 block, 4 line, 5 word).
	 */
	public SparseArray<TextBlock> detect(Frame frame) {
		SparseArray<TextBlock> res = new SparseArray<TextBlock>();
		java.io.File png = null;
		try {
			png = java.io.File.createTempFile("ocr", ".png", context.getCacheDir());
			FileOutputStream out = new FileOutputStream(png);
			try {
				frame.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			Process p = run("tesseract", png.toString(), "stdout", "tsv");
			// words of each line, lines of each block, in reading order
			LinkedHashMap<String, LinkedHashMap<String, List<String>>> blocks = new LinkedHashMap<String, LinkedHashMap<String, List<String>>>();
			BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
			r.readLine(); // header
			String row;
			while ((row = r.readLine()) != null) {
				String[] f = row.split("\t", -1);
				if (f.length < 12 || !f[0].equals("5") || f[11].trim().length() == 0) continue;
				String block = f[1] + "/" + f[2];
				LinkedHashMap<String, List<String>> lines = blocks.get(block);
				if (lines == null) blocks.put(block, lines = new LinkedHashMap<String, List<String>>());
				String line = f[3] + "/" + f[4];
				List<String> words = lines.get(line);
				if (words == null) lines.put(line, words = new ArrayList<String>());
				words.add(f[11].trim());
			}
			if (p.waitFor() != 0) throw new IOException("tesseract failed");
			for (LinkedHashMap<String, List<String>> lines : blocks.values()) {
				List<Text> lineTexts = new ArrayList<Text>();
				for (List<String> words : lines.values()) {
					List<Text> wordTexts = new ArrayList<Text>();
					for (String w : words) wordTexts.add(new TextBlock(w, new ArrayList<Text>()));
					lineTexts.add(new TextBlock(String.join(" ", words), wordTexts));
				}
				List<String> values = new ArrayList<String>();
				for (Text t : lineTexts) values.add(t.getValue());
				res.append(res.size(), new TextBlock(String.join("\n", values), lineTexts));
			}
		} catch (IOException | InterruptedException e) {
			throw new RuntimeException(e);
		} finally {
			if (png != null) png.delete();
		}
		return res;
	}

	private static Process run(String... command) throws IOException {
		return new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.to(new java.io.File("/dev/null"))).start();
	}

	public static class Builder {
		private final Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public TextRecognizer build() {
			return new TextRecognizer(context);
		}
	}
}
