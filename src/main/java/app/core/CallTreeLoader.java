package app.core;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads every forest JSON asset into a parsed call tree and keeps all of them in callTrees.
 */
public class CallTreeLoader {
	public static List<Object> listeners = new CopyOnWriteArrayList<>();
	public static volatile CallTreeLoader instance = null;
	public CallTreeParser currentTree;
	/**
	 * A copy-on-write list lets readers iterate it while loadTraces appends from another thread.
	 */
	public static List<CallTreeParser> callTrees = new CopyOnWriteArrayList<CallTreeParser>();

	static {
		new ConcurrentHashMap<>();
		new ConcurrentHashMap<>();
	}
	
	public CallTreeLoader() {
	}

	public void loadTraces(Context context) {

		// Holding the instance lock keeps currentTree and its entry in callTrees consistent for
		// concurrent callers.
		synchronized (this) {

			for (String forestAssetFileName : (ArrayList<String>) ForestAssetLister.listForestJsons(context)) {

				AssetManager assetManager = context.getAssets();
				InputStream in;
				byte[] chBuffer = null;
				try {
					in = assetManager.open(forestAssetFileName);
					// available() is taken as the whole asset size, and a single read fills the
					// buffer.
					chBuffer = new byte[in.available()];
					in.read(chBuffer);
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				String textFromAssets = new String(chBuffer);
				// currentTree ends up pointing at the last asset that was parsed.
				currentTree = new CallTreeParser(textFromAssets);
				callTrees.add(currentTree);

				for (ProbeResult pro: currentTree.nodes){
					ReportHelper.logError("CallTree", "trace-> " + pro.value);
				}
			}
		}
		
	}
	
	
}
