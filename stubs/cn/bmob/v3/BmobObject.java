// Stand-in for the Bmob cloud SDK's stored object: update() writes the fields that are set to the
// stored record with the given objectId.
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject {
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void update(String objectId, UpdateListener listener) {
        BmobException error = BmobUser.merge(objectId, this);
        Bmob.post(() -> listener.done(error));
    }
}
