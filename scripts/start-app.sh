#!/usr/bin/env bash
# Starts the app as Android would, from its launcher activity, under Robolectric, with the API
# stand-in on 127.0.0.1, and saves a PNG of the screen it shows; prints the file's path.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B -ntp test -Dtest=StartAppTest
