/*
 * Parses an OkGo HTTP response body with Gson into the type argument that a subclass supplies for
 * T. convertResponse finds that argument by reflecting on the subclass's generic superclass, so
 * the callback must be subclassed with a concrete, parameterized type argument. When the
 * argument's raw class is LzyResponse, the result comes back as an LzyResponse; any other type is
 * parsed directly into that full type.
 */
package com.zalnenia.lovelink.net.http;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import callback.BaseCallback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 按子类声明的泛型类型解析响应
 * @param <T>
 */
public abstract class JsonResponseCallback<T> extends BaseCallback<T> {
  public JsonResponseCallback() {

  }

  @Override
  public void onStart(Request<T, ? extends Request> request) {
    super.onStart(request);
  }

  @Override
  public T convertResponse(Response response) throws Throwable {
    // This cast holds only when the runtime class's direct superclass is declared with type
    // arguments, e.g. new JsonResponseCallback<LzyResponse<User>>(){}.
    ParameterizedType genericSuperclass = (ParameterizedType) getClass().getGenericSuperclass();
    Type stringBeanType = genericSuperclass.getActualTypeArguments()[0];
    // A plain class argument such as String fails here, so T must itself be generic.
    if (!(stringBeanType instanceof ParameterizedType)) {
      throw new IllegalStateException("\u6ca1\u6709\u586b\u5199\u6cdb\u578b\u53c2\u6570");
    }
    Type rawType = ((ParameterizedType) stringBeanType).getRawType();
    Type typeArgument = genericSuperclass.getActualTypeArguments()[0];

    ResponseBody body = response.body();
    // A missing body yields null without any parsing.
    if (body == null) {
      return null;
    }
    Gson gson = new Gson();
    JsonReader jsonReader = new JsonReader(body.charStream());
    if (rawType != LzyResponse.class) {//以泛型的实际类型解析
      T t = gson.fromJson(jsonReader, stringBeanType);
      // The response is closed once Gson has consumed the stream, in every branch.
      response.close();
      return t;
    } else {
      if (typeArgument == Void.class) {//无data节点时的传空实体类特殊处理
        SimpleResponse simpleResponse = gson.fromJson(jsonReader, SimpleResponse.class);
        response.close();
        //noinspection unchecked
        return (T) simpleResponse.toLzyResponse();
      } else {
        LzyResponse lzyResponse = (LzyResponse) gson.fromJson(jsonReader, stringBeanType);
        response.close();
        int code = lzyResponse.code;
        //noinspection unchecked
        return (T) lzyResponse;
      }
    }
  }
}
