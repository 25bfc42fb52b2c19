package com.bumptech.glide.annotation.compiler;

// Generated code from Glide. Do not modify!
@Index(
    modules = {
    "com.telmetia.cameraalbum.MatisseLibraryGlideModule",
    "com.zhihu.matisse.MatisseLibraryGlideModule"
    }
)
public class GlideIndexer_GlideModule_com_telmetia_cameraalbum_MatisseLibraryGlideModule_com_zhihu_matisse_MatisseLibraryGlideModule {
}
