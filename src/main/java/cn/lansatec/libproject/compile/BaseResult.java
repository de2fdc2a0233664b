package cn.lansatec.libproject.compile;

import java.io.Serializable;

/**
 * 识别结果的基类
 */
public class BaseResult implements Serializable {

}
