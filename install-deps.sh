#!/bin/sh
# What the build takes from Debian: aapt (v1) for R.java and the resource apk, unzip for the AARs,
# and framework-res.apk that aapt links against. Idempotent.
set -e
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update
  apt-get install -y aapt unzip android-framework-res
fi
