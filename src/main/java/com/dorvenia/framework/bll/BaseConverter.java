/*
 * Base converter that turns a model into a view model by filling a target object through the
 * subclass's convert. The target is either the instance given to the constructor or a new one
 * built by reflection from the second type argument. convertList maps a whole list through
 * changeToViewModel.
 */
package com.dorvenia.framework.bll;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseConverter<MODEL,VIEWMODEL> implements ViewModelConverter<MODEL, VIEWMODEL> {

    /**
     * 转换对象
     */
    private VIEWMODEL viewmodel;

    public BaseConverter() {
    }

    public BaseConverter(VIEWMODEL viewmodel) {
        this.viewmodel = viewmodel;
    }

    /**
     * 数据转换方法
     *
     * @param source
     * @return
     */
    @Override
    public VIEWMODEL changeToViewModel(MODEL source) {
        VIEWMODEL des;
        // A supplied view model is reused on every call; convertList instead fills a new
        // instance of its class for each source.
        if(viewmodel != null) {
            des = viewmodel;
        }else{
            des = createViewModel();
        }
        // A null source still yields a new, unfilled view model; null comes back only when
        // creation fails.
        if (source != null && des != null) {
            convert(source, des);
        }
        return des;
    }

    protected VIEWMODEL createViewModel(){
        Type t = getClass().getGenericSuperclass();
        ParameterizedType p = (ParameterizedType) t;
        Class<VIEWMODEL> vclass = (Class<VIEWMODEL>) p.getActualTypeArguments()[1];
        VIEWMODEL vcache = null;
        try {
            vcache = vclass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return vcache;
    }

    /**
     * 将source里面的数据转换到des中
     *
     * @param source
     * @param des
     */
    protected abstract void convert(MODEL source, VIEWMODEL des);

    private VIEWMODEL newViewModel(MODEL source) {
        VIEWMODEL des = null;
        try {
            des = (VIEWMODEL) viewmodel.getClass().newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (des != null) {
            convert(source, des);
        }
        return des;
    }



    public List<VIEWMODEL> convertList(List<MODEL> sourceList){
        // Null or empty input returns null, not an empty list; null elements are skipped, so [a,
        // null, b] gives two results.
        if (sourceList != null && sourceList.size() > 0) {
            List<VIEWMODEL> resultList = new ArrayList<VIEWMODEL>();
            MODEL source;
            VIEWMODEL des;
            for (int i = 0, size = sourceList.size(); i <size ; i++) {
                source = sourceList.get(i);
                if (source != null) {
                    des = viewmodel != null ? newViewModel(source) : changeToViewModel(source);
                    resultList.add(des);
                }
            }
            return resultList;
        }
        return null;
    }

}
