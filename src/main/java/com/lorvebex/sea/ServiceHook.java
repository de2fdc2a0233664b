package com.lorvebex.sea;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import app.core.BinderRegistry;
import app.core.ReflectUtils;
import app.core.ServiceBinderProxy;

/**
 * The hook of one system service: its binder in ServiceManager's cache is replaced
 * ({@link ServiceBinderProxy}), and the service interface that the binder hands out becomes a proxy
 * whose calls go through this hook's method hooks.
 */
public abstract class ServiceHook extends BaseHook implements InvocationHandler {
    /** The service's own interface, which every call goes on to. */
    public Object service;

    public ServiceHook(Context context) {
        super(context);
    }

    public abstract String getServiceName();

    public abstract Object getService();

    @Override
    public void install(ClassLoader loader) {
        new ServiceBinderProxy(context, getServiceName()).install(loader);
        service = getService();
        if (service == null) {
            return;
        }
        List<Class<?>> interfaces = ReflectUtils.getAllInterfaces(service.getClass());
        Object proxy = Proxy.newProxyInstance(service.getClass().getClassLoader(),
                interfaces.toArray(new Class[0]), this);
        BinderRegistry.objects.put(getServiceName(), proxy);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            MethodHook hook = isEnabled() ? methodHooks.findMethodHook(method) : null;
            return hook != null ? hook.invoke(service, method, args) : method.invoke(service, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }
}
