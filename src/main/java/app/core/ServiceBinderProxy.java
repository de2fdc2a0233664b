/*
 * Replaces the binder that android.os.ServiceManager caches for one named service with a
 * java.lang.reflect.Proxy that routes every call through invoke. install must run first: it swaps
 * the entry in the static sCache map and records the real binder in BinderRegistry.binders, where
 * invoke later finds it to forward calls. While the proxy is enabled, invoke lets a MethodHook
 * from methodHooks handle a call. The only hook created here wraps queryLocalInterface; it can
 * substitute a cached object and, for media_projection, queue an UploadItem naming the hooked
 * caller found on the stack. Exceptions from the real binder are passed through or rewrapped so
 * that the proxy's callers see either declared exceptions or RuntimeException.
 */
package app.core;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import com.lorvebex.sea.BaseHook;
import com.lorvebex.sea.Hook;
import com.lorvebex.sea.MethodHook;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

 public class ServiceBinderProxy extends BaseHook implements InvocationHandler {

    public String serviceName;

    public ServiceBinderProxy(Context context,String serviceName){
        super(context);
        this.serviceName = serviceName;
        // Hooks start enabled; with enabled false, invoke just forwards every call to the real
        // binder.
        setEnabled(true);
    }

    @Override
    public Hook createHook() {
        // The returned QueryInterfaceHook registers its single method hook in initHooks.
        return new QueryInterfaceHook(context);
    }

    @Override
    public void install(ClassLoader loader){
        try {
            // The ServiceManager class is looked up once and kept in ServiceManagerAccess for
            // later installs.
            if (ServiceManagerAccess.serviceManagerClass == null) {
                ServiceManagerAccess.serviceManagerClass = Class.forName("android.os.ServiceManager");
            }
            Object cache = ReflectUtils.readStaticField(ServiceManagerAccess.serviceManagerClass, "sCache");
            if (cache instanceof Map) {
                Map sCache = (Map) cache;
                Object binderObject = sCache.get(ServiceBinderProxy.this.serviceName);
                // The old entry is removed before the lookup. The cached object is used only as a
                // fallback when the lookup returns null, and only if it is an IBinder whose class
                // is not a Proxy class, so the fallback never wraps a proxy in another proxy.
                sCache.remove(ServiceBinderProxy.this.serviceName);
                IBinder binder = ServiceManagerAccess.getService(ServiceBinderProxy.this.serviceName);
                if (binder == null && binderObject != null && (binderObject instanceof IBinder) && !Proxy.isProxyClass(binderObject.getClass())) {
                    binder = ((IBinder) binderObject);
                }
                if (binder != null) {
                    // invoke finds its target through BinderRegistry.getBinder with this same
                    // serviceName, so the real binder is registered before the proxy is put into
                    // sCache.
                    BinderRegistry.binders.put(ServiceBinderProxy.this.serviceName, binder);
                    Class binderClass = binder.getClass();
                    // The proxy implements the interfaces that ReflectUtils.getAllInterfaces
                    // returns for the binder's class and is defined in that class's loader.
                    List interfaces = ReflectUtils.getAllInterfaces(binderClass);
                    Class[] binderInterfaces;
                    if (interfaces == null || interfaces.size() <= 0) {
                        binderInterfaces = new Class[0];
                    } else {
                        binderInterfaces = new Class[interfaces.size()];
                        interfaces.toArray(binderInterfaces);
                    }
                    IBinder proxyBinder = (IBinder) Proxy.newProxyInstance(binderClass.getClassLoader(),
                            binderInterfaces, this);
                    sCache.put(ServiceBinderProxy.this.serviceName, proxyBinder);
                    BinderRegistry.pendingBinders.put(ServiceBinderProxy.this.serviceName, proxyBinder);
                }
            }
        } catch (Throwable e) {
            // sneakyThrow rethrows any failure unchanged, checked or not, even though install
            // declares no exceptions.
            throw sneakyThrow(e);
        }
    }

    /**
     * Every call on the proxy lands here. The real binder is fetched by service name, and the call
     * is forwarded either directly or through the MethodHook that methodHooks finds for the
     * method.
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        IBinder binder;
        try {
            binder = BinderRegistry.getBinder(this.serviceName);
            if (!this.enabled) {
                return method.invoke(binder, args);
            }
            MethodHook hook = this.methodHooks.findMethodHook(method);
            if (hook != null) {
                return hook.invoke(binder, method, args);
            }
            return method.invoke(binder, args);
        } catch (InvocationTargetException e) {
            // method.invoke wraps whatever the real binder threw. The cause is rethrown unchanged
            // only when ReportHelper.isDeclaredException accepts it for this method; otherwise it
            // is wrapped in a RuntimeException with the same message and cause. A proxy that
            // throws an undeclared checked exception reaches its caller as
            // UndeclaredThrowableException.
            Throwable cause = e.getTargetException();
            if (cause != null && ReportHelper.isDeclaredException(method, cause)) {
                throw cause;
            }
            if (cause != null) {
                RuntimeException re = !TextUtils.isEmpty(cause.getMessage()) ? new RuntimeException(cause.getMessage()) : new RuntimeException();
                re.initCause(cause);
                throw re;
            }
            RuntimeException re = !TextUtils.isEmpty(e.getMessage()) ? new RuntimeException(e.getMessage()) : new RuntimeException();
            re.initCause(e);
            throw re;
        } catch (IllegalArgumentException e) {
            try {
                // Builds a tag that lists the method and the args, writing NULL for either when it
                // is missing.
                StringBuilder tag = new StringBuilder();
                tag.append(" DROIDPLUGIN{");
                if (method != null) {
                    tag.append("method[");
                    tag.append(method.toString());
                    tag.append("]");
                } else {
                    tag.append("method[");
                    tag.append("NULL");
                    tag.append("]");
                }
                if (args != null) {
                    tag.append("args[");
                    tag.append(Arrays.toString(args));
                    tag.append("]");
                } else {
                    tag.append("args[");
                    tag.append("NULL");
                    tag.append("]");
                }
                tag.append("}");
                throw new IllegalArgumentException(e.getMessage() + tag.toString(), e);
            } catch (Throwable t) {
                throw e;
            }
        } catch (Throwable e) {
            // Any other failure, including one from the hook itself, follows the same rule:
            // declared exceptions pass through, and the rest become a RuntimeException with the
            // cause attached.
            if (ReportHelper.isDeclaredException(method, e)) {
                throw e;
            }
            RuntimeException re = !TextUtils.isEmpty(e.getMessage()) ? new RuntimeException(e.getMessage()) : new RuntimeException();
            re.initCause(e);
            throw re;
        }
    }

    /**
     * The cast to T is unchecked and erased at runtime, so any Throwable is thrown as-is without a
     * throws clause. The RuntimeException return type only lets callers write throw
     * sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T  {
        throw (T)t;
    }

     public class QueryInterfaceHook extends Hook {
        @Override
        public void initHooks(){
            // Only queryLocalInterface gets a hook; every other binder method is forwarded
            // unchanged.
            this.hooks.put("queryLocalInterface",new QueryLocalInterfaceHook(this.context));
        }

        public QueryInterfaceHook(Context context){
            super(context);
        }

         public class QueryLocalInterfaceHook extends MethodHook {
             @Override
             public void afterInvoke(Object receiver, Method method, Object[] args, Object invokeResult) {
                 // When the real queryLocalInterface returns null and BinderRegistry.objects holds
                 // an object for this service, that object becomes the result instead.
                 Object cached = BinderRegistry.objects.get(ServiceBinderProxy.this.serviceName);
                 if (invokeResult == null && cached != null) {
                     this.result = cached;
                     this.replaced = true;
                 }
                 int i = 0;
                 // Only calls on the media_projection service go on to the caller search below.
                 if (ServiceBinderProxy.this.serviceName.equals("media_projection")) {
                     int start = 0;
                     StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                     int length = stackTrace.length;
                     int index = 0;
                     String callerMethod = "";
                     // find the first frame outside the framework and this SDK; the frame before it is the caller
                     while (index < length) {
                         StackTraceElement element = stackTrace[index];
                         if (element.getClassName() != null) {
                             if (!(element.getClassName().startsWith("java"))) {
                                 if (!(element.getClassName().startsWith("android"))) {
                                     if (!(element.getClassName().startsWith("dalvik.system"))) {
                                         if (!(element.getClassName().startsWith("com.lorvebex"))) {
                                             if (!element.getClassName().contains("Proxy")) {
                                                 // start is one frame before the first class outside
                                                 // the java, android and dalvik.system prefixes and
                                                 // the other listed prefix, whose name also lacks
                                                 // Proxy. callerMethod is the method name of that
                                                 // earlier frame.
                                                 start = index-1;
                                                 callerMethod = stackTrace[start].getMethodName();
                                                 break;
                                             }
                                         }
                                     }
                                 }
                             }
                         }
                         ++index;
                     }
                     if (start >= length) {
                         start = 0;
                     }
                     // Keeps the frames from start on and drops the last one. For example, with 20
                     // frames and start 5, 20 - 5 - 1 = 14 frames, indices 5 to 18, are copied.
                     // When start is 0 or the count comes out 0, the full length is used.
                     length = (start == 0 ? length : length - start - 1) != 0 ? (start == 0 ? length : length - start - 1) : length;
                     StackTraceElement[] trimmed = new StackTraceElement[length];
                     System.arraycopy(stackTrace, start, trimmed, 0, length);
                     // strip trailing framework frames
                     int end = length - 1;
                     // Walks back from the deepest frame while the class is in a framework
                     // package, so end stops on the last app frame. For example, 14 frames whose
                     // last four are android.os or java classes give end 9 and a new length of 10.
                     while (end >= 0) {
                         StackTraceElement element = trimmed[end];
                         if (element.getClassName() == null) {
                             break;
                         }
                         if (!element.getClassName().startsWith("java")
                                 && !element.getClassName().startsWith("com.android.internal")
                                 && !element.getClassName().startsWith("com.android.server")
                                 && !element.getClassName().startsWith("android.view")
                                 && !element.getClassName().startsWith("android.webkit")
                                 && !element.getClassName().startsWith("android.widget")
                                 && !element.getClassName().startsWith("android.os")
                                 && !element.getClassName().startsWith("android.app")
                                 && !element.getClassName().startsWith("android.support")) {
                             break;
                         }
                         --end;
                     }
                     // If every frame is framework code, end becomes length and newLength becomes
                     // length + 1. That fails the check below, so all frames are kept.
                     if (end < 0) {
                         end = length;
                     }
                     int newLength = end == 0 ? length : end + 1;
                     if (newLength <= length) {
                         length = newLength;
                     }
                     StackTraceElement[] frames = new StackTraceElement[length];
                     System.arraycopy(trimmed, 0, frames, 0, length);
                     String hookPrefix = null;
                     // The first frame whose class HookInstaller.findHookPrefix recognises
                     // supplies sdkFlagName; if no frame matches, nothing is recorded.
                     while (i < length) {
                         String className = frames[i].getClassName();
                         if (className != null) {
                             hookPrefix = HookInstaller.getInstance().findHookPrefix(className);
                             if (hookPrefix != null) {
                                 break;
                             }
                         }
                         ++i;
                     }
                     if (hookPrefix != null) {
                         UploadItem item = new UploadItem();
                         item.methodName = callerMethod;
                         item.callTime = System.currentTimeMillis();
                         item.stack = frames;
                         item.sdkFlagName = hookPrefix;
                         item.sdkPermCode = "recording";
                         // An item equal to one already pending isn't added a second time.
                         if (!HookInstaller.getInstance().pendingItems.contains(item)) {
                             HookInstaller.getInstance().pendingItems.add(item);
                         }
                         if (!HookInstaller.getInstance().pendingItems.isEmpty()) {
                             HookInstaller installer = HookInstaller.getInstance();
                             // Only one delayed message 30351 is queued at a time, 2000 ms out, so
                             // items added within that window wait for the same message.
                             if (!installer.mainHandler.hasMessages(30351)) {
                                 installer.mainHandler.sendEmptyMessageDelayed(30351, 2000);
                             }
                         }
                     }
                 }
             }

             public QueryLocalInterfaceHook(Context context) {
                 super(context);
             }
         }
    }
}
