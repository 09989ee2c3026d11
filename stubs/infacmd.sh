#!/bin/sh
# Stand-in for Informatica's infacmd command-line program (not to be had here): runs the Java main
# MITI.bridges.Informatica.DeveloperRepository.stub.InfaCmd of this build, which serves the project files
# of the folder $INFACMD_DATA. Build first (mvn -q compile).
ROOT=$(cd "$(dirname "$0")/.." && pwd)
exec java -cp "$ROOT/target/classes" MITI.bridges.Informatica.DeveloperRepository.stub.InfaCmd "$@"
