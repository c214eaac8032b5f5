// Library-only lines cut out of src/main/java/com/torletia/simpleworkingtimer/RewardActivity.java (see library-copies/README.md). Not compiled.
package com.torletia.simpleworkingtimer;
import requests.LoadRequest;
        /**
         * The request is made from requestBuilder, so settings should be applied to the builder
         * before this line.
         */
        LoadRequest adRequest = new LoadRequest(requestBuilder);
