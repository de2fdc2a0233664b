/*
 * Holds a single probe result; the constructor keeps only its type argument.
 */
package app.core;

import java.util.List;

public class ParamHolder{
    public ProbeResult type;
    public ParamHolder(ProbeResult input,ProbeResult type,List<ParamHolder> childs){
        this.type = type;
    }
}
