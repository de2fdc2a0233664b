package app.core;

import android.view.View;

import java.io.File;

public interface OverlayImage {
	void setImage(File file);
	View getView();
	void setOnClickListener(View.OnClickListener clickListener);
	void setOnTouchListener(View.OnTouchListener touchListener);
	void show();
	void hide();
	int getSrcWidth();
	int getSrcHeight();
}
