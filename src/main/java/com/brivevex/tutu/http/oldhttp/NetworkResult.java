/*
 * Holds a parsed server reply: a status code, the data payload kept as a raw JSON string, a
 * message and paging info. Callers read the payload through getObject, getObjectList and
 * getObjectString, which parse data, or a string they pass in, with fastjson. Parse failures turn
 * into null, empty lists or empty strings, except in getObjectString(String, String), which has no
 * try.
 */
package com.brivevex.tutu.http.oldhttp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivevex.tutu.model.Page;
import com.brivevex.tutu.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * code starts at -1, so a result built with new reads as an error until setCode(0) is called, as
 * NetworkResultListener does.
 */
public class NetworkResult implements Serializable
{
	/**
	 * 返回码：0成功；其他返回码均为错误码；
	 */
	private int code = -1;

	/**
	 * 这里用来存储服务器返回data对象的json字符串
	 */
	private String data;

	/**
	 * 输出信息
	 */
	private String msg;
	/**
	 * 分页数据
	 */
	private Page page;

	public int getCode()
	{
		return code;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public String getData()
	{
		return data;
	}

	public void setData(String data)
	{
		this.data = data;
	}

	/**
	 * Returns null when data fails to parse. The logged message is blank, so the cause is not
	 * recorded.
	 */
	public <T> T getObject(Class<T> tClass)
	{
		T t = null;
		try
		{
			t = JSON.parseObject(data, tClass);
		} catch (Exception e)
		{
			LogUtils.e("NetworkResult", " ");
		}

		return t;
	}

	public <T> T getObject(String data, Class<T> tClass)
	{
		T t = null;
		try
		{
			t = JSON.parseObject(data, tClass);
		} catch (Exception e)
		{
			LogUtils.e("NetworkResult", " ");
		}
		return t;
	}

	public <T> List<T> getObjectList(Class<T> listClass)
	{
		LogUtils.i("TAG", " =========  "+data);
		List<T> ts;
		try
		{
			ts = JSON.parseArray(data, listClass);
		} catch (Exception e)
		{
			ts = new ArrayList<T>();
		}
		return ts;
	}

	public <T> List<T> getObjectList(String data, Class<T> listClass)
	{
		List<T> ts = null;
		try
		{
			ts = JSON.parseArray(data, listClass);
		} catch (Exception e)
		{
		}
		// Unlike the one-argument version, this one also replaces a null parse result with an
		// empty list, so it never returns null.
		return ts != null ? ts : new ArrayList<T>();
	}

	public String getMsg()
	{
		return msg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public Page getPage()
	{
		return page;
	}

	public void setPage(Page page)
	{
		this.page = page;
	}

	public String getObjectString(String key)
	{
		String s = null;
		try
		{
			JSONObject jsonObject = JSON.parseObject(data);
			// A missing key or a null parsed object yields "", while a parse exception leaves s
			// null, so callers can get either.
			s = jsonObject != null && jsonObject.containsKey(key) ? jsonObject.getString(key) : "";

		}catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public  String getObjectString(String data,String key){
		JSONObject jsonObject = JSON.parseObject(data);
		String s = jsonObject != null && jsonObject.containsKey(key) ? jsonObject.getString(key) : "";
		return s;

	}


	@Override
	public String toString()
	{
		return super.toString();
	}
}
