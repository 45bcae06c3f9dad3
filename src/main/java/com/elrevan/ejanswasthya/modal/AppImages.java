/*
 * Describes one image linked to a record by awcId, ecCode, personType and childNo. It carries the
 * file name, a local path, a remote url and two int flags for download and send state. toValues
 * maps all ten fields to column names for a SQLite row, and setters allow each field to be changed
 * before that call.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class AppImages{
	private int userId;
	private int awcId;
	private String ecCode;
	private String personType;
	private int childNo;
	private String fileName;
	private String path;
	private String url;
	private int isDownloaded;
	private int isSent;

	public AppImages() {
	}

	/**
	 * The parameter order puts url before path, the reverse of the field declarations. Both are
	 * String, so swapping the seventh and eighth arguments compiles without error and stores each
	 * value in the other's column.
	 */
	public AppImages(int userId, int awcId, String ecCode, String personType, int childNo, String fileName, String url,
					 String path, int isDownloaded, int isSent) {
		this.userId = userId;
		this.awcId = awcId;
		this.ecCode = ecCode;
		this.personType = personType;
		this.childNo = childNo;
		this.fileName = fileName;
		this.url = url;
		this.path = path;
		this.isDownloaded = isDownloaded;
		this.isSent = isSent;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getAwcId() {
		return awcId;
	}

	public void setAwcId(int awcId) {
		this.awcId = awcId;
	}

	public String getEcCode() {
		return ecCode;
	}

	public void setEcCode(String ecCode) {
		this.ecCode = ecCode;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public int getChildNo() {
		return childNo;
	}

	public void setChildNo(int childNo) {
		this.childNo = childNo;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getIsDownloaded() {
		return isDownloaded;
	}

	public void setIsDownloaded(int isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	public int getIsSent() {
		return isSent;
	}

	public void setIsSent(int isSent) {
		this.isSent = isSent;
	}

	/**
	 * Uses the default ContentValues size and writes all ten fields. A null fileName, url or path
	 * becomes a null entry, so the row receives NULL there.
	 */
	public ContentValues toValues(){
		ContentValues values = new ContentValues();
		values.put("user_id",userId);
		values.put("awc_id",awcId);
		values.put("ec_code",ecCode);
		values.put("person_type", personType);
		values.put("child_number",childNo);
		values.put("file_name",fileName);
		values.put("url",url);
		values.put("path",path);
		values.put("is_downloaded",isDownloaded);
		values.put("is_sent",isSent);
		return values;
	}

}
