/*
 * Merges the app module's own generated mapper into the runtime's merged mapper, so binding
 * lookups for the app's layouts succeed.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name (normally written by the data binding compiler):
 * it adds the app's own mapper, whose dependencies come in through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.renvodor.momentsvideostatusmaker.DataBinderMapperImpl());
    }
}
