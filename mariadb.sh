#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when missing, starts it when not running and creates the
# database and user teamtools/teamtools that the tests and the start use. Safe to run again.
set -e
if ! command -v mariadbd >/dev/null && ! command -v mysqld >/dev/null; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
	(mariadbd-safe --user=mysql >/dev/null 2>&1 &)
	for i in $(seq 1 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS teamtools;
CREATE USER IF NOT EXISTS 'teamtools'@'localhost' IDENTIFIED BY 'teamtools';
CREATE USER IF NOT EXISTS 'teamtools'@'127.0.0.1' IDENTIFIED BY 'teamtools';
GRANT ALL ON teamtools.* TO 'teamtools'@'localhost';
GRANT ALL ON teamtools.* TO 'teamtools'@'127.0.0.1';"
