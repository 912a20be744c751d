package androidx.databinding;

/** Generated per app by the data-binding compiler: DataBindingUtil looks up the app's mapper through it. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.elvetor.trashscan.DataBinderMapperImpl());
    }
}
