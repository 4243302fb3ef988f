// Stand-in for GalleryFinal's CoreConfig (cn.finalteam.galleryfinal): the context and loaders the picker runs with.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {
	final Context context;
	final ImageLoader imageLoader;
	FunctionConfig functionConfig;

	CoreConfig(Context context, ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
	}

	public static class Builder {
		private final CoreConfig config;

		public Builder(Context context, ImageLoader imageLoader, ThemeConfig theme) {
			config = new CoreConfig(context, imageLoader);
		}

		public Builder setFunctionConfig(FunctionConfig functionConfig) { config.functionConfig = functionConfig; return this; }
		/**
		 * Ignored here, as is setNoAnimcation, and the theme is dropped in the constructor;
		 * GalleryFinal's builder keeps all three for the picker.
		 */
		public Builder setPauseOnScrollListener(PauseOnScrollListener listener) { return this; }
		public Builder setNoAnimcation(boolean noAnimation) { return this; }

		public CoreConfig build() {
			return config;
		}
	}
}
