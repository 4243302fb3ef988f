/*
 * Pairs a path fixed at construction with a selection flag that starts false and can be toggled.
 */
package org.minetec.imgsector;

/**
 * 图库中的一张图片: 路径与是否选中
 */
public class SectorItem {
	private final String path;
	private boolean isChecked;

	public SectorItem(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
