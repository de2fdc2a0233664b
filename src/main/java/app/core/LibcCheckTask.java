/*
 * Asks a native helper whether each name in a fixed list of libc functions is hooked, turns any
 * hits into a timestamped sequence of attack steps, and builds JSON from these and common report
 * fields, then passes it through ReportHelper.encryptDes. The encrypted string goes to onSuccess,
 * which uploads it under code 28 and sets the shared FeatureSwitch flag. While that flag is set,
 * both doBackground and onSuccess stop early, so runs after a successful upload return null
 * without probing.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.bridalix.drisk.NativeTool;
import com.lorvebex.sea.Settings2;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.task.AbsTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LibcCheckTask extends AbsTask<String> {
    public LibcCheckTask() {
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        if (FeatureSwitch.enabled) {
            return null;
        }
        ThreadLocal<SimpleDateFormat> simpleDateFormat = TimeUtil.dateFormatCache;
        long timeMillis = System.currentTimeMillis();
        List<AttackStep> steps = new ArrayList<>();
        String arch = Settings2.getArch();
        // Skips x86 builds; the first comparison ignores case, while the second matches only the
        // exact lowercase x86_64.
        if ("x86".equalsIgnoreCase(arch) || "x86_64".equals(arch)) {
            return null;
        }
        String[] names = {"mmap", "sleep", "usleep", "utime", "__system_property_get", "memset", "memcpy", "memmove", "memcmp", "memchr", "memmem", "memswap", "link", "symlink", "gettimeofday", "localtime", "clock_gettime", "timer_gettime", "strstr", "strcmp", "strcat", "strlen", "strcpy", "printf", "sprintf", "getc", "getchar", "fopen", "fclose", "rand", "getpid", "getppid", "strsep", "strtok", "fgets", "fork", "execl", "execle", "execv", "execvpe", "execvp", "execlp"};
        List<String> hooked = new ArrayList<>();
        // Each name is probed on its own, and a probe that throws counts as not hooked, so one
        // failing lookup does not stop the rest; only a result of exactly 1 counts as a hit.
        for (String name : names) {
            try {
                if (NativeTool.getLc(name) == 1) {
                    hooked.add(name);
                }
            } catch (Exception e) {
            }
        }
        // The three steps are added only when there is at least one hit; the first reuses the
        // start time taken before probing, and the other two take fresh timestamps.
        if (!hooked.isEmpty()) {
            steps.add(new AttackStep(timeMillis, "开始LIBC内核检测;"));
            StringBuilder builder = new StringBuilder();
            builder.append("检测到LIBC以下函数被HOOK：");
            // Puts an enumeration comma between hits and a semicolon after the last, so hits
            // memset and strlen give memset、strlen;.
            for (int i2 = 0; i2 < hooked.size(); i2++) {
                builder.append(hooked.get(i2));
                if (i2 < hooked.size() - 1) {
                    builder.append("、");
                }
            }
            builder.append(";");
            steps.add(new AttackStep(System.currentTimeMillis(), builder.toString()));
            steps.add(new AttackStep(System.currentTimeMillis(), "判定为LIBC内核被破坏;"));
        }
        String enc = null;
        // With no hits enc stays null, which onSuccess treats as nothing to upload.
        if (!hooked.isEmpty() && !steps.isEmpty()) {
            AttackStepList stepList = new AttackStepList();
            stepList.steps = steps;
            ReportHelper.fillReportFields(context, stepList, null);
            JSONObject jSONObject = new JSONObject();
            // A JSON error is swallowed, so whatever was written before it still gets encrypted
            // and returned.
            try {
                ReportHelper.putCommonFields(jSONObject, stepList);
                ReportHelper.putAttackSteps(jSONObject, "attackStep", stepList.steps);
            } catch (JSONException jSONException) {
            }
            String result = jSONObject.toString();
            if (result != null) {
                enc = ReportHelper.encryptDes(result);
            }
        }
        return enc;
    }

    @Override
    public void onSuccess(String str) {
        // Re-checks the flag because another run may have uploaded and set it after this run's own
        // check.
        if (!TextUtils.isEmpty(str) && !FeatureSwitch.enabled) {
            LogUploader.Holder.INSTANCE.upload(28, str);
            FeatureSwitch.setEnabled(true);
        }
    }

    @Override
    public void onError(Throwable th, boolean z) {
    }
}
