/*
 * Counts calls to update, one per frame, and turns the count into a frames-per-second figure once
 * per interval. Each figure is printed to standard output, stored for getLastFps and passed to the
 * optional callback.
 */
package cn.lansatec.util;

/**
 * FPS相关类
 */
public class FpsUtil{
    String tag = "";
    int intervalSeconds = 1;
    long st = 0;
    long count = 0;

    float lastFps = 0;

    public FpsUtil(String s){
        tag = s;
    }
    public FpsUtil(String s,int seconds){
        tag = s;
        intervalSeconds =  seconds;
    }

    public float getLastFps() {
        return lastFps;
    }

    public interface ICallback{
        void onPrint(float fps);
    }
    ICallback callback;
    public void setCallback(ICallback cb){
        callback = cb;
    }

    public void update(){
        if(0 == st){
            // 开启计时
            st = System.currentTimeMillis();
        }
        else{
            //  开启计时后计算
            long span = System.currentTimeMillis()-st;
            // Example: with intervalSeconds 2, 120 counted calls within 2 seconds give 60.0 fps.
            if(span>=intervalSeconds*1000){
                float rate = count*1.0f/intervalSeconds;
                lastFps = rate;
                System.out.println(getClass().getSimpleName()+"-"+tag+" "+String.format("%.1f fps",rate));
                if(null!=callback){
                    callback.onPrint(rate);
                }
                //重置
                st = 0;
                count = 0;
            }
        }
        // 计时叠加
        count++;
    }
}
