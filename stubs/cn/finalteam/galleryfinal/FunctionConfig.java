// Stand-in for GalleryFinal's FunctionConfig (cn.finalteam.galleryfinal): what one pick allows (how many pictures, camera).
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class FunctionConfig {
	int maxSize = 1;
	boolean camera;
	List<PhotoInfo> selected = new ArrayList<>();

	public int getMaxSize() {
		return maxSize;
	}

	public static class Builder {
		private final FunctionConfig config = new FunctionConfig();

		public Builder setMutiSelectMaxSize(int maxSize) { config.maxSize = maxSize; return this; }
		/**
		 * Edit, rotate, crop and preview settings are ignored here, unlike GalleryFinal, where
		 * they switch on those picker steps.
		 */
		public Builder setEnableEdit(boolean b) { return this; }
		public Builder setEnableRotate(boolean b) { return this; }
		public Builder setRotateReplaceSource(boolean b) { return this; }
		public Builder setEnableCrop(boolean b) { return this; }
		public Builder setCropSquare(boolean b) { return this; }
		public Builder setCropReplaceSource(boolean b) { return this; }
		public Builder setEnableCamera(boolean b) { config.camera = b; return this; }
		public Builder setEnablePreview(boolean b) { return this; }
		public Builder setSelected(List<PhotoInfo> selected) { config.selected = selected; return this; }

		public FunctionConfig build() {
			return config;
		}
	}
}
