package com.yandex.metrica.impl.data;

class ContentMapperPrimary
        implements Mapper {
  public final SyncTask syncTask;

  public ContentMapperPrimary(DataSourceFactory dataSourceFactory, SyncTask syncTask) {
    this.syncTask = syncTask;
  }

  // Encrypts the string with a key built from the task's key provider, then applies the task's limit.
  @Override
  public Object apply(Object value) {
    // The key is rebuilt from the provider on every call, and a non-String value throws
    // ClassCastException.
    return Codec.encrypt((String)value, Keys.create(syncTask.keyProvider.get())).limitTo(syncTask.settings.limit);
  }
}
