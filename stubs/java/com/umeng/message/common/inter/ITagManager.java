// Stand-in for the Umeng push SDK's ITagManager (a vendor service, not served by a registry): the
// answer to a tag call, as JSON.
package com.umeng.message.common.inter;

public interface ITagManager {

    class Result {
        public String jsonString;

        public Result(String jsonString) {
            this.jsonString = jsonString;
        }
    }
}
