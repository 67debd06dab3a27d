#!/usr/bin/env bash
# Starts the stand-in proxy (stubs/proxy) with the plug-in in run/plugins, the data folder in
# run/plugins/TeamTools. It reads its input lines from standard input; arguments name the servers.
set -e
cd "$(dirname "$0")"
[ -f target/TeamTools.jar ] && [ -d target/test-classes/standin ] || mvn -B -q package -DskipTests
[ -f target/classpath.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
mkdir -p run/plugins && cp target/TeamTools.jar run/plugins/
cd run && exec java -cp "../target/test-classes:$(cat ../target/classpath.txt)" standin.StandInProxy "$@"
