package com.yandex.metrica.impl.data;

class ContentMapperSecondary
        implements Mapper {
  public final SyncTask syncTask;

  public ContentMapperSecondary(DataSourceFactory dataSourceFactory, SyncTask syncTask) {
    this.syncTask = syncTask;
  }

  // Decrypts the string with a key built from the task's key provider, then applies the task's limit.
  @Override
  public Object apply(Object value) {
    // The key comes from the same provider source as in ContentMapperPrimary, and a non-String
    // value throws ClassCastException before decryption.
    return Codec.decrypt((String)value, Keys.create(syncTask.keyProvider.get())).limitTo(syncTask.settings.limit);
  }
}
