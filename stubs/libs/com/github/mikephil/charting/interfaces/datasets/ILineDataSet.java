// Stand-in for MPAndroidChart's line data set interface (a type only; LineDataSet implements it).
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
