/*
 * Parses text shaped as a response object that holds a status object and, for parseGuangGao, a
 * metainfos array, into lists of Shibie_Guanggao. Both methods fill and return the single
 * ResultObjectq owned by the instance, so a later call overwrites an earlier result. On failure
 * result becomes false, while obj keeps its earlier value.
 */
package com.talletra.economic.syntec;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonParseq {

	private ResultObjectq ro = new ResultObjectq();

	public Object parseGuangGao(String str) {
		try {
			JSONObject json = JSON.parseObject((String) str);
			Map<String, Object> response = (Map<String, Object>) json
					.get("response");
			Map<String, Object> status = (Map<String, Object>) response
					.get("status");
			List<Shibie_Guanggao> list = new ArrayList<Shibie_Guanggao>();

			// Status fields and result_type are copied into every element, so each item carries
			// the same msg, code and version. An empty metainfos array gives an empty list with
			// result still true.
			JSONArray array = (JSONArray) response.get("metainfos");
			for (Object o : array) {
				Shibie_Guanggao info = new Shibie_Guanggao();
				Map<String, String> map_1 = (Map<String, String>) o;
				info.setMsg((String) status.get("msg"));
				// code and result_type go through String.valueOf, so numeric values are accepted,
				// while msg and version are cast and must already be strings.
				info.setCode(String.valueOf(status.get("code")));
				info.setVersion((String) status.get("version"));
				info.setResult_type(String.valueOf(response.get("result_type")));
				info.setPlay_offset(map_1.get("play_offset"));
				info.setAcrid(map_1.get("acrid"));
				info.setTitle(map_1.get("title"));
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
	
	//只解析返回的状态信息
	public Object parseGuangGaoResult(String str) {
		try {
			JSONObject json = JSON.parseObject((String) str);
			Map<String, Object> response = (Map<String, Object>) json
					.get("response");
			Map<String, Object> status = (Map<String, Object>) response
					.get("status");
			// Reads only the status part and, on success, returns a list holding exactly one
			// element.
			List<Shibie_Guanggao> list = new ArrayList<Shibie_Guanggao>();
				Shibie_Guanggao info = new Shibie_Guanggao();
				info.setMsg((String) status.get("msg"));
				info.setCode(String.valueOf(status.get("code")));
				info.setVersion((String) status.get("version"));
				list.add(info);
			ro.result = true;
			ro.obj = list;
		} catch (Exception e) {
			e.printStackTrace();
			ro.result = false;
		}
		return ro;
	}
}
