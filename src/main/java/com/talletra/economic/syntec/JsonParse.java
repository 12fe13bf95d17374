/*
 * Turns JSON text with a top-level data array into a list of Guanggao or GuangboAdd objects,
 * copying the same seven keys into each. Both methods write into one ResultObject held by the
 * instance and return it, so each call overwrites what an earlier call returned. On any exception
 * result becomes false, while obj keeps its previous value.
 */
package com.talletra.economic.syntec;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonParse {

	private ResultObject ro = new ResultObject();

	public Object parseGuangGao(String str) {
		try {
			JSONObject json = JSON.parseObject((String) str);
			// A missing data key gives null, and iterating over null throws, which lands in the
			// catch.
			JSONArray array = (JSONArray) json.get("data");
			List<Guanggao> list = new ArrayList<Guanggao>();
			for (Object o : array) {
				Map<String, String> map_1 = (Map<String, String>) o;
				Guanggao info = new Guanggao();
				// String.valueOf turns a numeric id into text and a missing id into "null". The
				// other keys are cast as strings, so a non-string value throws and fails the whole
				// parse.
				info.setId(String.valueOf(map_1.get("id")));
				info.setPath(map_1.get("path"));
				info.setDetail(map_1.get("detail"));
				info.setLink(map_1.get("link"));
				info.setThumb(map_1.get("thumb"));
				info.setTitle(map_1.get("title"));
				info.setType(map_1.get("type"));
				list.add(info);
			}
			ro.result = true;
			ro.obj = list;
		} catch (Exception e) {
			e.printStackTrace();
			ro.result = false;
		}
		return ro;
	}
	
	public Object parseGuangGaoliebiao(String str) {
		try {
			JSONObject json = JSON.parseObject((String) str);
			JSONArray array = (JSONArray) json.get("data");
			List<GuangboAdd> list = new ArrayList<GuangboAdd>();
			for (Object o : array) {
				Map<String, String> map_1 = (Map<String, String>) o;
				GuangboAdd info = new GuangboAdd();
				// The same conversions as in parseGuangGao: id goes through String.valueOf, and
				// the other six keys must already be strings.
				info.setId(String.valueOf(map_1.get("id")));
				info.setPath(map_1.get("path"));
				info.setDetail(map_1.get("detail"));
				info.setLink(map_1.get("link"));
				info.setThumb(map_1.get("thumb"));
				info.setTitle(map_1.get("title"));
				info.setType(map_1.get("type"));
				list.add(info);
			}
			ro.result = true;
			ro.obj = list;
		} catch (Exception e) {
			e.printStackTrace();
			ro.result = false;
		}
		return ro;
	}
}
