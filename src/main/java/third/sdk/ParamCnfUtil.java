/*
 * Opens a config file from the app's assets and returns the text after the first "=" on the first
 * line that contains the key, or an empty string when no line matches or reading fails.
 */
package third.sdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * ParamCnfUtil<BR>
 * [功能概要]<BR>
 *   从param.cnf中获取值
 */
public class ParamCnfUtil {
	/**
	 * 获取param.cnf里的参数值
	 * 
	 * @param key
	 *            需要获取值的参数名称
	 * @return 获取到的参数值
	 */
	public static String getParamCnfValuebyKey(Context ctx, String paramCnf,
			String key) throws IOException {
		String result = "";
		InputStream is = null;
		BufferedReader reader = null;

		try {
			is = ctx.getAssets().open(paramCnf);
			reader = new BufferedReader(new InputStreamReader(is));
			String tempString = "";

			while ((tempString = reader.readLine()) != null) {
				// This is a substring match, so key "id" also matches the line "uid=5".
				if (tempString.contains(key)) {
					// For a line without "=", indexOf gives -1, so the whole line is returned.
					result = tempString.substring(
							tempString.indexOf("=") + 1, tempString.length());
					break;
				}
			}
			// 读取结束之后，关闭流
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();

			// An IOException from opening or reading is printed, and the caller gets an empty
			// string instead.
			return "";
		}
		return result;
	}

}
