#!/usr/bin/env bash
# Installs what the build needs from Debian (aapt, Android's framework resources, unzip, and
# python3 for the API stand-in), then builds the app and runs all of its tests.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! dpkg -s aapt android-framework-res unzip python3 >/dev/null 2>&1; then
  apt-get update -qq
  apt-get install -y -qq aapt android-framework-res unzip python3
fi
mvn -B -ntp clean test
