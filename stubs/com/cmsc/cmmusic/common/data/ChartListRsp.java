/* Stand-in for the China Mobile music SDK's chart list answer: a list of chart entries. */
package com.cmsc.cmmusic.common.data;

import java.util.ArrayList;
import java.util.List;

public class ChartListRsp {
	private final List<Object> chartInfos = new ArrayList<Object>();

	public List<Object> getChartInfos() {
		return chartInfos;
	}
}
