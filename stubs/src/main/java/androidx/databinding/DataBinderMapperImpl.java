package androidx.databinding;

/**
 * Stands for the class the data-binding compiler generates for an app. DataBindingUtil loads it by
 * this name; this app has no data-binding layouts, so it holds no mappers and DataBindingUtil
 * returns null for every layout (the callers then inflate the plain view).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
    }
}
