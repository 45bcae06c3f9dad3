/*
 * Holds one row of a weight-gain table: a week count with three float gain bounds. toValues maps
 * these to the weeks, gain_low, gain_below_average and gain_average keys.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class AncGains {
	private int weeks;
	private float low, bAverage, average;

	public int getWeeks() {
		return weeks;
	}

	public void setWeeks(int weeks) {
		this.weeks = weeks;
	}

	public float getLow() {
		return low;
	}

	public void setLow(float low) {
		this.low = low;
	}

	public float getbAverage() {
		return bAverage;
	}

	public void setbAverage(float bAverage) {
		this.bAverage = bAverage;
	}

	public float getAverage() {
		return average;
	}

	public void setAverage(float average) {
		this.average = average;
	}

	public AncGains() {
	}

	/**
	 * The arguments follow the column order low, below-average, average; the no-arg constructor
	 * leaves all four at 0.
	 */
	public AncGains(int weeks, float low, float bAverage, float average) {
		super();
		this.weeks = weeks;
		this.low = low;
		this.bAverage = bAverage;
		this.average = average;
	}
	
	/**
	 * Always writes all four keys, so a default instance yields a row of zeros.
	 */
	public ContentValues toValues(){
		ContentValues values=new ContentValues();
		values.put("weeks", this.weeks);
		values.put("gain_low", this.low);
		values.put("gain_below_average", this.bAverage);
		values.put("gain_average", this.average);
		return values;
	}

}
