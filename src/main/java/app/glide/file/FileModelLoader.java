/*
 * Wraps each File model, unchanged, in a FileResource whatever the size or options, and accepts
 * every File, since a always returns true.
 */
package app.glide.file;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.engine.s_2;

import options.DecodeOptions;

import java.io.File;

public class FileModelLoader implements b_2<File, File> {
    @Override
    public s_2<File> b(@NonNull File model, int width, int height, @NonNull DecodeOptions options) {
        return new FileResource(model);
    }

    @Override
    public boolean a(@NonNull File model, @NonNull DecodeOptions options) {
        return true;
    }
}
