/*
 * Stand-in for Mob's OperationCallback (com.mob, Mob's own repository, served by no public
 * registry): the answer to an SDK operation such as MobSDK.submitPolicyGrantResult.
 */
package com.mob;

public interface OperationCallback<T> {

    void onComplete(T data);

    void onFailure(Throwable t);
}
