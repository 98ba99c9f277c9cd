package androidx.databinding;

// The app-level mapper that a data-binding build makes: hands on to OpenChat's own mapper (and, through it, to the
// mappers of the libraries it lists). DataBindingUtil finds it by name.
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ja.openchat.DataBinderMapperImpl());
    }
}
